// The start, no test: a stand-in for Android's launcher under Robolectric, the app's host here. It
// creates App and the first launcher activity of the manifest (or the one named by -Dscreen), brings
// it to the screen and prints its title and the texts of its visible views. Our apps gets the
// apps-list stand-in server.
package stubs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launchers = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val screens = activities.map { it.name }.filter { it in launchers }
        println("Screens: " + screens.joinToString { it.substringAfterLast('.') })
        val screen = System.getProperty("screen")
        val name = screens.first { screen == null || it.endsWith(".$screen") }
        val server = if (name.endsWith(".OurAppsActivity")) AppsServer(File("stubs/apps")) else null
        server?.let { System.setProperty("ourApps.baseUrl", it.url) }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        println("Screen: " + activity.title)
        printTexts(activity.window.decorView)
        server?.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
