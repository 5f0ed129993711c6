/*
 * Extensions on View, EditText and Activity for throttled clicks, visibility, the keyboard's done
 * action and hiding the keyboard.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

private const val CLICK_THROTTLE_MILLIS = 500L

/**
 * Runs the listener on a click, ignoring further clicks on this view for half a second.
 */
fun View.onClick(clickListener: (View) -> Unit) {
    // Each onClick call keeps its own last-click time; elapsedRealtime is monotonic, so wall-clock
    // changes cannot block or release clicks.
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Ignored clicks leave lastClick unchanged: clicks at 0, 300 and 600 ms run the listener
        // at 0 and 600.
        if (lastClick.let { it == null || now - it >= CLICK_THROTTLE_MILLIS }) {
            lastClick = now
            clickListener(view)
        }
    }
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Runs the action when the keyboard's done key is pressed in this field.
 */
fun EditText.onImeDone(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            // Returning true consumes only the done action; every other action goes on to default
            // handling.
            true
        } else false
    }
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
