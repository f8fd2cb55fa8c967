/*
 * Robolectric tests of the our-apps screen against a MockWebServer, which the base-URL system
 * property points the list request at. open queues one response and then polls the main looper so
 * the result can be delivered. The tests cover the listed apps, the store and web fallbacks, when
 * the interstitial shows before the store, a failed request, and leaving before or after the list
 * arrives.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvatra.ThePowerOfYourSubconsciousMind.R
import com.google.android.gms.ads.InterstitialAd

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OurAppsActivityTest {

    private val server = MockWebServer()
    /**
     * Three apps; the middle one carries this app's own package, which the screen must leave out.
     */
    private val apps = """{"allApps":[{"image":"file:///a.png","name":"Notes","packageName":"com.example.notes"},
        {"image":"file:///b.png","name":"Self","packageName":"com.dorvatra.ThePowerOfYourSubconsciousMind"},
        {"image":"file:///c.png","name":"Timer","packageName":"com.example.timer"}]}"""

    @Before
    fun startServer() {
        server.start()
        // RetrofitInstance reads this property in place of the base URL it is given.
        System.setProperty("ourApps.baseUrl", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("ourApps.baseUrl")
        // fill is a static companion field, so a value set by one test would carry into the next.
        InterstitialAd.fill = true
        server.shutdown()
    }

    private fun open(response: MockResponse) = Robolectric.buildActivity(OurAppsActivity::class.java).also {
        // The response is queued before setup so that the request made during launch receives it.
        server.enqueue(response)
        it.setup()
        // Allows up to about one second, 40 waits of 25 ms, each followed by running whatever the
        // main looper has queued.
        repeat(40) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private val OurAppsActivity.list get() = findViewById<RecyclerView>(R.id.recyclerView)

    private fun OurAppsActivity.tap(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * nextStartedActivity pops the intent, so each call returns the next activity started.
     */
    private fun OurAppsActivity.opened() = shadowOf(this).nextStartedActivity.dataString

    @Test
    fun showsTheServedAppsInOrderWithoutItsOwnEntry() {
        val activity = open(MockResponse().setBody(apps)).get()
        val names = (0 until activity.list.adapter!!.itemCount).map {
            activity.list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.app_name).text
        }
        assertEquals(listOf("Notes", "Timer"), names)
        assertEquals(listOf("banner loaded: adView", "banner loaded: adView2"),
            ShadowLog.getLogsForTag("Ads").map { it.msg }.filter { it.startsWith("banner") })
    }

    @Test
    fun tapOpensTheStoreAndTheWebPageWhereNoStoreHandlesIt() {
        val activity = open(MockResponse().setBody(apps)).get()
        val browser = ComponentName("browser", "Browser")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // With checkActivities on, starting an intent that no activity handles throws; only the
        // https browser is registered, so the market link fails and the screen falls back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.tap(0)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", activity.opened())
    }

    @Test
    fun theAdShowsBeforeTheStoreOnTheSecondAndFifthTapOfEachCycle() {
        val activity = open(MockResponse().setBody(apps)).get()
        val shownOn = (1..7).filter {
            // Clearing the log before each tap limits the check to that tap's ad.
            ShadowLog.clear()
            activity.tap(1)
            assertEquals("market://details?id=com.example.timer", activity.opened())
            ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("interstitial shown") }
        }
        // Shown on taps 2 and 5, then on tap 7, the second tap of the next five-tap cycle.
        assertEquals(listOf(2, 5, 7), shownOn)
    }

    @Test
    fun theSecondTapOpensTheStoreWhenNoAdHasLoaded() {
        // No ad ever loads, so the second tap, where an ad would show, must still reach the store;
        // the tap on item 0 counts toward that total.
        InterstitialAd.fill = false
        val activity = open(MockResponse().setBody(apps)).get()
        activity.tap(0)
        activity.opened()
        activity.tap(1)
        assertEquals("market://details?id=com.example.timer", activity.opened())
    }

    @Test
    fun aFailedRequestLeavesTheScreenAsItWas() {
        val activity = open(MockResponse().setResponseCode(500)).get()
        assertEquals(0, activity.list.adapter!!.itemCount)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun upArrowClosesTheScreenAndLeavingClearsTheList() {
        val controller = open(MockResponse().setBody(apps))
        shadowOf(controller.get()).clickMenuItem(android.R.id.home)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        // Leaving after the list arrived empties its adapter.
        assertEquals(0, controller.get().list.adapter!!.itemCount)
    }

    @Test
    fun leavingBeforeTheListArrivesDropsIt() {
        // The headers are held back 300 ms so the activity is destroyed before the response
        // arrives; open is not used here because it would queue a second response.
        server.enqueue(MockResponse().setBody(apps).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        val controller = Robolectric.buildActivity(OurAppsActivity::class.java).setup()
        controller.pause().stop().destroy()
        // The 800 ms wait outlasts that delay, so any late delivery is already queued on the
        // looper when it is idled.
        Thread.sleep(800)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, controller.get().list.adapter!!.itemCount)
    }
}
