/*
 * Checks the screen that reads settings from the scale. Progress pairs pushed into
 * GetSettingsViewModel appear as a percent label, and at 100 the settings list opens with the
 * settings that were read. With no scale, the screen shows a no-connection state with retry, and
 * back asks before going home. The first test waits until the commands list from scaleLinkCommands
 * is filled before feeding results.
 */
package com.android.feature.editsettings.view

import android.view.View
import android.widget.TextView
import app.editsettings.viewmodel.GetSettingsViewModel
import app.modules.feature.editsettings.R
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.scaleLinkCommands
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
class EditSettingsRetrieveDataActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun start() = Robolectric.buildActivity(EditSettingsRetrieveDataActivity::class.java,
        EditSettingsRetrieveDataActivity.createIntent(app)).setup().get()

    @Test
    fun progressIsShownAndAtHundredTheSettingsListOpens() {
        val commands = scaleLinkCommands()
        val activity = start()
        // Waits without running the main looper, so the no-connection answer can't cancel the load
        // before the io thread has asked.
        waitUntil("settings request", runLooper = false) { commands.isNotEmpty() }

        val results = activity.viewModelProvider<GetSettingsViewModel>().getSettingsResult()
        val settings = SettingsListUiModel(listOf(SettingUiModel(1001, "UNITS", "0", "kg,lb", "INT_32", "0-1")))
        // Each result pairs the settings read so far with the percent done. 45 shows as "45% "
        // followed by the progress string.
        results.onData(Pair(settings, 45))
        waitUntil { true }
        assertEquals("45% ${app.getString(R.string.edit_settings_progress)}",
            activity.findViewById<TextView>(R.id.text_view_button).text.toString())

        // At 100 the settings list is started with exactly these settings, decoded from its
        // intent, and this screen finishes.
        results.onData(Pair(settings, 100))
        assertEquals(settings, EditSettingsActivityTest.settingsOf(assertStarted(EditSettingsActivity::class.java)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoScaleItShowsNoConnectionRetryAndTheBackOffersDiscard() {
        val activity = start()
        waitUntil("no connection") { activity.findViewById<View>(R.id.no_connection_wrap).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_retry).visibility)
        // While the no-connection view and retry show, the download progress is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.download_progress).visibility)

        activity.findViewById<View>(R.id.left_drawable_container).performClick()
        // Back opens a confirmation dialog, and its first button goes home and finishes this
        // screen.
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        assertStarted(HomeActivity::class.java)
        assertTrue(activity.isFinishing)

        val again = start()
        waitUntil("no connection") { again.findViewById<View>(R.id.btn_retry).visibility == View.VISIBLE }
        // Retry starts this same screen again.
        again.findViewById<View>(R.id.btn_retry).performClick()
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
    }
}
