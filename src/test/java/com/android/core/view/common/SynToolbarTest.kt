/*
 * Exercises SynToolbar as inflated inside a screen layout. It checks which click targets reach the
 * listener in each state, the color applied to the title and left icon, and how the toolbar's
 * state survives a save and restore of the view hierarchy. The left container is shared between
 * back and menu, and the right container holds close. Each state change is therefore followed by a
 * click showing which callback, if any, fires.
 */
package com.android.core.view.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrivex.cabcontrol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SynToolbarTest {

    private val clicks = mutableListOf<String>()

    private val recorder = object : SynToolbar.ToolbarListener {
        override fun onHomeClick() { clicks += "home" }
        override fun onTitleClick() { clicks += "title" }
        override fun onRightTextClick() { clicks += "rightText" }
        override fun onMenuClick() { clicks += "menu" }
        override fun onBackClick() { clicks += "back" }
        override fun onCloseClick() { clicks += "close" }
    }

    /**
     * A plain activity is enough as the inflation context. The toolbar is inflated with no parent
     * and never added to the activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The toolbar of a freshly inflated screen layout, with the recording listener. */
    private fun inflate(): Pair<View, SynToolbar> {
        // With a null root the view stays detached and is never laid out. performClick still calls
        // the click listeners directly.
        val root = LayoutInflater.from(activity).inflate(R.layout.activity_pairing_error, null)
        return root to root.findViewById<SynToolbar>(R.id.synToolbar).apply { setListener(recorder) }
    }

    /**
     * Clears the recorder first and returns a copy, so each result holds only the events of this
     * one click and later clears can't change it.
     */
    private fun SynToolbar.click(id: Int): List<String> {
        clicks.clear()
        findViewById<View>(id).performClick()
        return clicks.toList()
    }

    private fun SynToolbar.leftIcon() = findViewById<ImageView>(R.id.left_drawable)

    @Test
    fun clicksReachTheListenerByTheToolbarsRules() {
        val toolbar = inflate().second
        // By default the shared left button means back and shows the back drawable.
        assertEquals(listOf("back"), toolbar.click(R.id.left_drawable_container))
        assertEquals(R.drawable.back, shadowOf(toolbar.leftIcon().drawable).createdFromResId)
        // Close and right text start hidden, and clicks on their containers report nothing.
        assertEquals(emptyList<String>(), toolbar.click(R.id.right_container_tool_bar))
        assertEquals(emptyList<String>(), toolbar.click(R.id.right_text_container))
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.right_container_tool_bar).visibility)
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.right_text_container).visibility)
        assertEquals(listOf("title"), toolbar.click(R.id.toolbar_title))
        assertEquals(listOf("home"), toolbar.click(R.id.home_container))

        // Turning menu on re-routes the shared left button to onMenuClick and swaps its drawable.
        toolbar.showMenuButton()
        assertEquals(listOf("menu"), toolbar.click(R.id.left_drawable_container))
        assertEquals(R.drawable.menu, shadowOf(toolbar.leftIcon().drawable).createdFromResId)
        // Hiding back while menu is on leaves the icon visible. Only hiding menu as well hides it,
        // and then a click on the container reports nothing.
        toolbar.hideBackButton()
        assertEquals(View.VISIBLE, toolbar.leftIcon().visibility)
        toolbar.hideMenuButton()
        assertEquals(View.GONE, toolbar.leftIcon().visibility)
        assertEquals(emptyList<String>(), toolbar.click(R.id.left_drawable_container))

        // The close button is shown and hidden together with its click: visible means
        // onCloseClick, gone means nothing.
        toolbar.showCloseButton()
        assertEquals(View.VISIBLE, toolbar.findViewById<View>(R.id.right_container_tool_bar).visibility)
        assertEquals(listOf("close"), toolbar.click(R.id.right_container_tool_bar))
        toolbar.hideCloseButton()
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.right_container_tool_bar).visibility)
        assertEquals(emptyList<String>(), toolbar.click(R.id.right_container_tool_bar))

        // Takes a string resource, shows its text in right_text and routes clicks to
        // onRightTextClick until hideRightText hides it again.
        toolbar.setRightText(R.string.quit)
        assertEquals(View.VISIBLE, toolbar.findViewById<View>(R.id.right_text_container).visibility)
        assertEquals(activity.getString(R.string.quit), toolbar.findViewById<TextView>(R.id.right_text).text.toString())
        assertEquals(listOf("rightText"), toolbar.click(R.id.right_text_container))
        toolbar.hideRightText()
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.right_text_container).visibility)
        assertEquals(emptyList<String>(), toolbar.click(R.id.right_text_container))
    }

    @Test
    fun theToolbarColorsReachTheTitleAndIcons() {
        val toolbar = inflate().second
        // The titleText color is used as the title's text color and as an SRC_IN filter on the
        // left icon, so the icon's drawn pixels take that single color.
        val color = activity.getColor(R.color.titleText)
        assertEquals(color, toolbar.findViewById<TextView>(R.id.toolbar_title).currentTextColor)
        assertEquals(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), toolbar.leftIcon().colorFilter)
    }

    @Test
    fun stateComesBackAfterSaveAndRestoreAndBackWinsOverMenu() {
        // The root is kept so that the whole hierarchy can be saved. The toolbar's state lands in
        // the array under its id as a Bundle.
        val (root, toolbar) = inflate()
        toolbar.showMenuButton()
        toolbar.showCloseButton()
        toolbar.setRightText(R.string.quit)
        toolbar.setTitle("Scales")
        val saved = SparseArray<Parcelable>()
        root.saveHierarchyState(saved)

        // A second inflation plays the recreated screen. restoreHierarchyState hands each saved
        // entry to the view with the matching id.
        val (freshRoot, fresh) = inflate()
        freshRoot.restoreHierarchyState(saved)
        // Menu, close and right text all come back, each with its click routing.
        assertEquals(listOf("menu"), fresh.click(R.id.left_drawable_container))
        assertEquals(listOf("close"), fresh.click(R.id.right_container_tool_bar))
        assertEquals(listOf("rightText"), fresh.click(R.id.right_text_container))
        // Saving the restored toolbar gives back every value it was handed, the title included.
        val first = saved[R.id.synToolbar] as Bundle
        val again = SparseArray<Parcelable>().also { fresh.saveHierarchyState(it) }[R.id.synToolbar] as Bundle
        // Keeps only the entries whose values are not Parcelable, so only plain values such as
        // flags and strings must match between the two saves.
        val plain = { state: Bundle -> state.keySet().filter { state.get(it) !is Parcelable }.associateWith { state.get(it) } }
        assertEquals(plain(first), plain(again))

        // A state with both back and menu on sends the shared button to back.
        val both = inflate().second
        // Copies the saved bundle and sets the HAS_BACK key to true, so the state has back and
        // menu both on. restoreHierarchyState works on the toolbar itself because it is the view
        // carrying that id.
        both.restoreHierarchyState(SparseArray<Parcelable>().apply { put(R.id.synToolbar, Bundle(first).apply { putBoolean("HAS_BACK", true) }) })
        assertEquals(listOf("back"), both.click(R.id.left_drawable_container))
    }
}
