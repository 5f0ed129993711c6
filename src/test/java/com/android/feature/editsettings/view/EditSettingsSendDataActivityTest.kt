/*
 * Checks the screen that writes edited settings to the scale. Progress from SendSettingsViewModel
 * shows as a percent label, and at 100 settings retrieval starts. With no scale the write fails
 * with a BLE disconnect, the no-connection view appears, and retry sends again. Back confirms
 * before going home, and an empty list goes home at once.
 */
package com.android.feature.editsettings.view

import android.view.View
import android.widget.TextView
import app.editsettings.viewmodel.SendSettingsViewModel
import app.modules.feature.editsettings.R
import app.settings.model.SettingUiModel
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditSettingsSendDataActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One setting flagged as editing, the default list that start() sends.
     */
    private val edited = listOf(SettingUiModel(1002, "UNITS", "1", "kg,lb", "INT_32", "0-1", isEditing = true))

    private fun start(settings: List<SettingUiModel> = edited) = Robolectric.buildActivity(EditSettingsSendDataActivity::class.java,
        EditSettingsSendDataActivity.createIntent(app, settings)).setup().get()

    @Test
    fun progressMovesOnToRetrievalAtHundred() {
        val activity = start()
        val progress = activity.viewModelProvider<SendSettingsViewModel>().getSendProgress()
        progress.onData(50)
        waitUntil { true }
        assertEquals("50% ${app.getString(R.string.edit_settings_sending)}",
            activity.findViewById<TextView>(R.id.text_view_button).text.toString())
        progress.onData(100)
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoScaleTheWriteFailsAndRetrySendsAgain() {
        val activity = start()
        val finished = activity.viewModelProvider<SendSettingsViewModel>().getSendFinished()
        val failures = mutableListOf<Throwable>()
        // Collects every error from the finished signal, so the list's size counts the failed
        // sends.
        finished.error.observeForever { failures.add(it) }
        // With no scale connected, the first send fails by disconnect without any help from the
        // test.
        waitUntil("send failure") { failures.size == 1 }
        assertTrue(failures.single() is BleDisconnectedException)
        waitUntil("no connection") { activity.findViewById<View>(R.id.no_connection_wrap).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.btn_retry).performClick()
        // Retry hides the no-connection view at once, and a second send follows and fails as well.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_connection_wrap).visibility)
        waitUntil("second send") { failures.size == 2 }
        // An error on the progress stream also brings back the no-connection view with retry.
        activity.viewModelProvider<SendSettingsViewModel>().getSendProgress().onError(IllegalStateException("write failed"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_connection_wrap).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_retry).visibility)

        // The left button is looked up inside the toolbar view. Its confirmation dialog's first
        // button goes home.
        activity.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.left_drawable_container).performClick()
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        assertStarted(HomeActivity::class.java)
    }

    @Test
    fun anEmptyListGoesHome() {
        val activity = start(emptyList())
        // An empty list starts home at once and finishes this screen.
        assertStarted(HomeActivity::class.java)
        assertTrue(activity.isFinishing)
    }
}
