/*
 * Robolectric tests of the PDF reader screen, each on a fresh launch with queued main-looper work
 * run first. Page numbers are read from the title and zoom from the pager's scale, covering the
 * copied book, paging, zoom limits, persistence across launches and Up.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class HorizontalActivityTest {

    private fun open() = Robolectric.buildActivity(HorizontalActivity::class.java).setup()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private val HorizontalActivity.pager get() = findViewById<ViewPager>(R.id.pdfViewPager)

    private fun HorizontalActivity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun firstLaunchCopiesTheBookAndShowsItsFirstPage() {
        val activity = open().get()
        assertTrue(File(activity.cacheDir, "book.pdf").isFile)
        assertEquals("Page: 1/3", activity.title)
        val bitmap = ((activity.pager.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Kotlin's infix and binds tighter than <, so this tests (pixel and 0xff) < 0x80: some
        // pixel is dark in its low byte, meaning page content was drawn over the white fill.
        assertTrue(pixels.any { it and 0xff < 0x80 })
    }

    @Test
    fun previousAndNextMoveOnePageAndTheAdShowsBackOnTheFirstPage() {
        val activity = open().get()
        // Previous on the first page leaves it there.
        activity.tap(R.id.previous)
        assertEquals("Page: 1/3", activity.title)
        activity.tap(R.id.next)
        assertEquals("Page: 2/3", activity.title)
        activity.tap(R.id.previous)
        assertEquals("Page: 1/3", activity.title)
        // Counted over the launch and all three taps together.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").count { it.msg.startsWith("interstitial shown") })
    }

    @Test
    fun zoomStepsFromItsDefaultAndStopsPastEachLimit() {
        val activity = open().get()
        assertEquals(1.3f, activity.pager.scaleX, 0.001f)
        shadowOf(activity).clickMenuItem(R.id.zoomIn)
        // 1.3 becoming 1.35 after one zoom in gives a step of 0.05 per tap.
        assertEquals(1.35f, activity.pager.scaleY, 0.001f)
        repeat(20) { shadowOf(activity).clickMenuItem(R.id.zoomIn) }
        assertEquals(activity.getString(R.string.zoom_in_limit), ShadowToast.getTextOfLatestToast())
        // Unbounded, twenty more steps would reach 2.35; the toast and a scale near 2.03 show that
        // zooming stopped at its upper limit.
        assertEquals(2.03f, activity.pager.scaleX, 0.03f)
        repeat(40) { shadowOf(activity).clickMenuItem(R.id.zoomOut) }
        assertEquals(activity.getString(R.string.zoom_out_limit), ShadowToast.getTextOfLatestToast())
        // Forty steps of 0.05 down from about 2.03 would pass zero, so a scale near 0.47 is the
        // lower limit.
        assertEquals(0.47f, activity.pager.scaleX, 0.03f)
    }

    @Test
    fun leavingKeepsPageAndZoomForTheNextLaunch() {
        val first = open()
        first.get().tap(R.id.next)
        shadowOf(first.get()).clickMenuItem(R.id.zoomIn)
        // Running the first activity through to destroy must leave page and zoom stored for the
        // next launch.
        first.pause().stop().destroy()
        val activity = open().get()
        assertEquals("Page: 2/3", activity.title)
        assertEquals(1.35f, activity.pager.scaleX, 0.001f)
    }

    @Test
    fun upArrowClosesTheReader() {
        val controller = open()
        shadowOf(controller.get()).clickMenuItem(android.R.id.home)
        assertTrue(controller.get().isFinishing)
        // Finishing does not tear the activity down by itself, so the rest of the lifecycle is
        // driven here.
        controller.pause().stop().destroy()
    }
}
