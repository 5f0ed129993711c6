/*
 * Tests the scale control fragment hosted in HomeActivity. home() saves a scale address in the
 * preferences and builds home with autoconnect on or off. The panel is then looked up in the nav
 * host. The button test records what reaches the scale link and checks the code each press sends.
 * Other tests check the no-connection panel and the waiting dialog. The last one pushes
 * DeviceStatus values into the link's private scale state relay and reads the number, the device
 * name, the units and the info rows back from the fragment's views.
 */
package com.android.feature.pelravex.view.scaleControl

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import app.connection.entity.Command
import app.connection.entity.DeviceStatus
import app.connection.entity.IndicatorMode
import app.connection.entity.InfoType
import app.modules.feature.scale.R
import app.prefs.BleSettingsStore
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.privateField
import com.talrivex.cabcontrol.scaleLink
import com.talrivex.cabcontrol.scaleLinkCommands
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScaleControlFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun home(savedAddress: String = "", autoconnect: Boolean = true): HomeActivity {
        // Saving the empty string stands for having no scale; blockingFirst makes sure the write
        // is done before home reads it.
        BleSettingsStore(PreferenceManager.getDefaultSharedPreferences(app), Gson()).saveMacAddress(savedAddress).blockingFirst()
        return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, autoconnect, false)).setup().get()
    }

    /**
     * The nav host's id comes from the app module's R, while the panel's views use the scale
     * module's R.
     */
    private fun HomeActivity.panel() = supportFragmentManager.findFragmentById(com.talrivex.cabcontrol.R.id.myNavHostFragment) as ScaleControlFragment

    private fun HomeActivity.waitingDialog() = messageDialog()

    @Test
    fun eachButtonSendsItsCommandToTheScaleLink() {
        val link = scaleLinkCommands()
        // The drawer's request for the scale-model setting (90201) may come in between.
        val sent = { link.filter { it != "90201" } }
        // The link is recorded before home is built, so no command sent during start-up is missed.
        val panel = home().panel()
        val view = panel.requireView()
        val presses = listOf<Pair<Command, () -> Unit>>(
            Command.ZERO_BALANCE to { view.findViewById<View>(R.id.btn_zero).performClick() },
            Command.ZERO_BALANCE_SINGLE_KEY to { view.findViewById<View>(R.id.btn_zero).performLongClick() },
            Command.NET_GROSS to { view.findViewById<View>(R.id.btn_net_gross).performClick() },
            Command.TARE_START to { view.findViewById<View>(R.id.btn_tare).performClick() },
            Command.HOLD to { view.findViewById<View>(R.id.btn_hold).performClick() },
            Command.PRINT to { view.findViewById<View>(R.id.btn_print).performClick() },
            Command.ARROW_ENTER to { view.findViewById<View>(R.id.btn_enter).performClick() })
        // Each press must add exactly one command, so the count after press n is n.
        presses.forEachIndexed { index, (command, press) ->
            press()
            waitUntil("command ${command.name}") { sent().size == index + 1 }
            // A sent command is the command's code, then "0", then a running number from 1: the
            // first press sends ZERO_BALANCE's code followed by "01", and the long press sends its
            // own code followed by "02".
            assertEquals("${command.code}0${index + 1}", sent()[index])
        }

        view.findViewById<View>(R.id.btn_pair).performClick()
        assertStarted(PairingDeviceListActivity::class.java)
    }

    @Test
    fun theNoConnectionPanelShowsWithNoSavedScaleAndHidesOnceConnected() {
        val home = home()
        val panel = home.panel()
        // Reading the saved address happens off the main thread, so the test waits for the
        // empty-address flag first.
        waitUntil("empty address") { panel.pelraVexViewModel.getAddressEmpty().value == true }
        assertEquals(View.VISIBLE, panel.requireView().findViewById<View>(R.id.ll_no_connection).visibility)
        assertNull(home.waitingDialog())

        // Connecting hides the panel, but only after the main looper has handled the change.
        panel.pelraVexViewModel.getScaleConnected().onData(true)
        waitUntil { true }
        assertEquals(View.GONE, panel.requireView().findViewById<View>(R.id.ll_no_connection).visibility)
    }

    @Test
    fun aSavedScaleWithAutoconnectShowsTheWaitingDialogAndWithoutItNone() {
        val home = home(savedAddress = "00:11:22:33:44:55")
        // With a saved address and autoconnect on, home shows a dialog titled with the
        // waiting-for-connection string.
        waitUntil("waiting dialog") { home.waitingDialog() != null }
        assertEquals(app.getString(R.string.waiting_for_connection), home.waitingDialog()!!.requireView()
            .findViewById<TextView>(R.id.toolbar_title).text.toString())

        val manual = home(savedAddress = "00:11:22:33:44:55", autoconnect = false)
        // getCanStartAdditions turning false marks that the saved address has been read, after
        // which no dialog is expected.
        waitUntil("address read") { manual.panel().pelraVexViewModel.getCanStartAdditions().value == false }
        assertNull(manual.waitingDialog())
    }

    @Test
    fun theScaleLinksStatusReachesTheDisplayUnitsAndInfoRows() {
        val home = home()
        val panel = home.panel()
        panel.pelraVexViewModel.getScaleConnected().onData(true)
        waitUntil { true }
        @Suppress("UNCHECKED_CAST")
        val statuses = scaleLink().privateField("scaleStateRelay") as PublishRelay<DeviceStatus>
        // Each status carries the net indicator and kg steady on and lb blinking, plus the info
        // type given.
        fun status(info: InfoType) = DeviceStatus("Indicator", "012.50", netDown = IndicatorMode.ON,
            kg = IndicatorMode.ON, lb = IndicatorMode.BLINK).apply { addInfoType(info) }
        val view = panel.requireView()
        fun label(row: Int) = view.findViewById<InfoItem>(row).findViewById<TextView>(R.id.label_tv)
        val active = app.getColor(R.color.info_active)

        statuses.accept(status(InfoType.OVRCAP))
        // Overcapacity lights the row with id info_tare, so the ids do not follow the types.
        waitUntil("overcapacity") { label(R.id.info_tare).currentTextColor == active }
        statuses.accept(status(InfoType.RANGE_MINUS))
        // RANGE_MINUS lights the info_stable row and changes its sign to "-".
        waitUntil("- range") { label(R.id.info_stable).currentTextColor == active }

        assertEquals("-" + app.getString(R.string.info_range_suffix), label(R.id.info_stable).text.toString())
        assertEquals("012.50", view.findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals("Indicator", view.findViewById<TextView>(R.id.tv_device_name).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_kg).visibility)
        // A steady unit has no animation, while a blinking unit has one attached.
        assertNull(view.findViewById<View>(R.id.tv_kg).animation)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_lb).visibility)
        assertNotNull(view.findViewById<View>(R.id.tv_lb).animation)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_net).visibility)
        // With net on, the gross label is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.tv_gross).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.info_ll).visibility)

        // A view made again (the fragment coming back from the back stack) shows the same units.
        home.supportFragmentManager.beginTransaction().detach(panel).commitNow()
        home.supportFragmentManager.beginTransaction().attach(panel).commitNow()
        // After the view is rebuilt, a fresh status must set the units again on the new views.
        statuses.accept(status(InfoType.OVRCAP))
        waitUntil("units again") { panel.requireView().findViewById<View>(R.id.tv_kg).visibility == View.VISIBLE }
    }
}
