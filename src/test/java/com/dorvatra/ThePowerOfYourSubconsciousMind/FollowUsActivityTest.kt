/*
 * Robolectric test of the follow-us screen: after launch its second banner must have loaded, each
 * social button must start a VIEW intent for its page, and Up must finish the activity.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind

import android.content.Intent
import android.view.View

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FollowUsActivityTest {

    @Test
    fun loadsItsBannerOpensEachLinkAndClosesOnUp() {
        val activity = Robolectric.setupActivity(FollowUsActivity::class.java)
        // The Ads log tag records each banner load with the id name of its view.
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "banner loaded: adView2" })
        for ((id, url) in listOf(R.id.facebook to "https://www.facebook.com/example.page",
                R.id.instagram to "https://www.instagram.com/example.account")) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity pops the intent, so each pass of the loop sees only its own
            // click.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
