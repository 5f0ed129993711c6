/*
 * The loop starts at the splash screen and builds each started activity through setup. It prints
 * the visible texts of each screen, then waits for the next started intent. It stops when no
 * screen starts within the wait or when MAX_SCREENS screens have been shown.
 */
package com.talrivex.cabcontrol

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrivex.cabcontrol.ui.view.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program as its host does (`mvn -B test -Dtest=Launcher`): Robolectric creates the App from
 * the manifest, the launcher activity starts, the main looper runs past the splash, and each screen that
 * opens is started in turn and printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        var intent: Intent? = Intent(app, SplashActivity::class.java)
        var screens = 0
        while (intent != null && screens < MAX_SCREENS) {
            // The class is loaded by name from the intent's component, so any activity the program
            // starts can be built here.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            screens++
            println("screen: ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { println("  text: $it") }
            // A null result ends the loop, which is how a screen that starts nothing ends the run.
            intent = nextStartedActivity(app)
        }
    }

    /** Runs the main looper, in real time as well, until a screen is started or the wait ends. */
    private fun nextStartedActivity(app: android.app.Application): Intent? {
        val end = System.currentTimeMillis() + WAIT_MILLIS
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock forward, so delayed messages such as the splash
            // timer fire, while the real sleep below lets background threads finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MILLIS))
            val next = shadowOf(app).nextStartedActivity
            // Intents without a component, such as system requests, are printed and skipped rather
            // than built.
            if (next?.component != null) return next
            if (next != null) println("  system request: ${next.action}")
            Thread.sleep(STEP_MILLIS)
        }
        return null
    }

    /**
     * Only visible views are walked, so hidden subtrees add no texts, and blank TextViews are left
     * out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private companion object {
        /**
         * Three screens is enough to go past the splash; the limit keeps a screen that keeps
         * starting others from looping for ever.
         */
        const val MAX_SCREENS = 3
        /**
         * Up to 3000 ms of combined looper and real time is spent on each screen, checked every 50
         * ms.
         */
        const val WAIT_MILLIS = 3000L
        const val STEP_MILLIS = 50L
    }
}
