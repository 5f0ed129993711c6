/*
 * Checks the pin screen that sits before settings retrieval. enterPin starts the activity, types a
 * pin and fires the done editor action, then gives the looper a pass, so the check runs as it does
 * from the keyboard. The pin 1998 moves on to retrieval and finishes the screen. 1234 shows the
 * pin error, whose retry restarts the pin screen. The toolbar's left button finishes the screen.
 */
package com.android.feature.editsettings.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.modules.feature.editsettings.R
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditSettingsPinActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun enterPin(pin: String): EditSettingsPinActivity {
        val activity = Robolectric.buildActivity(EditSettingsPinActivity::class.java, EditSettingsPinActivity.createIntent(app)).setup().get()
        val field = activity.findViewById<EditText>(R.id.pin_wrap)
        field.setText(pin)
        // Submits through the done action that the keyboard would send.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { true }
        return activity
    }

    @Test
    fun thePinOpensSettingsRetrieval() {
        val activity = enterPin("1998")
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anotherPinShowsTheErrorAndRetryOpensThePinScreenAgain() {
        val activity = enterPin("1234")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pin_error_wrap).visibility)
        // Retry starts a new pin screen and finishes this one, so the error never carries over.
        activity.findViewById<View>(R.id.btn_retry).performClick()
        assertStarted(EditSettingsPinActivity::class.java)
        assertTrue(activity.isFinishing)

        // With no pin entered at all, the left button still leaves the screen.
        val leaving = enterPin("")
        leaving.findViewById<View>(R.id.left_drawable_container).performClick()
        assertTrue(leaving.isFinishing)
    }
}
