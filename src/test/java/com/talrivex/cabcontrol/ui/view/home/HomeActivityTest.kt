/*
 * Checks that the home screen hosts ScaleControlFragment in its nav host and exactly one
 * DrawerMenuFragment, and that the toolbar's left container opens the drawer and the menu's right
 * container closes it. The drawer is laid out first, because without a size it has nothing to
 * slide. After each click, settle runs the animation before the drawer's state is read.
 */
package com.talrivex.cabcontrol.ui.view.home

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment
import com.talrivex.cabcontrol.R
import com.talrivex.cabcontrol.idleFor
import com.talrivex.cabcontrol.layOut
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the drawer's slide to its end: DrawerLayout moves only as it is drawn, which here nothing does. */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        // Forty steps of 20 ms give 800 ms of looper time, and each computeScroll moves the slide
        // one step.
        idleFor(20)
        drawer.computeScroll()
    }

    @Test
    fun homeHostsTheScalePanelAndTheMenuAndCloseButtonsToggleTheDrawer() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, true, false)).setup().get()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.myNavHostFragment) is ScaleControlFragment)
        val menu = home.supportFragmentManager.fragments.filterIsInstance<DrawerMenuFragment>().single()

        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.layOut()
        home.findViewById<View>(R.id.left_drawable_container).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.START))

        menu.requireView().findViewById<View>(R.id.right_container_tool_bar).performClick()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }
}
