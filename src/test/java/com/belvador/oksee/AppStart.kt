package com.belvador.oksee

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvador.oksee.testing.Screens
import com.evlevio.smarthome.viewer.api.impl.StandInWebApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: `mvn -B test -Dtest=AppStart`. Robolectric is the Android host: it
 * creates OkseeApplication from the manifest; this launches the manifest's launcher activity, taps
 * "同意" on the consent dialog as a first-time user does, and follows each activity the app starts,
 * printing the texts of every screen and writing its PNG under target/screens/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("stand-in web API at " + StandInWebApi.start())
        try {
            val app = ApplicationProvider.getApplicationContext<OkseeApplication>()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var step = 0
            while (intent != null && step < 4) {
                val activity = launch(intent)
                show(activity, "${++step}-${activity.javaClass.simpleName}")
                if (Screens.allTexts().contains("同意")) {
                    Screens.click("同意")
                    Screens.idle(1100)
                    show(activity, "${++step}-${activity.javaClass.simpleName}-agreed")
                }
                Screens.idle(3100)
                intent = shadowOf(activity).nextStartedActivity
            }
        } finally {
            StandInWebApi.stop()
        }
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { Screens.idle(500) }
    }

    private fun show(activity: Activity, name: String) {
        println("== $name ==")
        // this activity's window and the dialogs it opened: the windows added since it started
        val windows = Screens.windows().let { it.drop(it.indexOf(activity.window.decorView).coerceAtLeast(0)) }
        windows.flatMap { Screens.texts(it) }.forEach { println("  $it") }
        windows.forEachIndexed { i, w -> println("  screenshot: " + Screens.png(w, "$name-$i").absolutePath) }
    }
}
