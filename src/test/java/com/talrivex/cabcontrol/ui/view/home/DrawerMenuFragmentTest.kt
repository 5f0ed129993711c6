/*
 * Drives the drawer menu inside a real HomeActivity, checking which entries show for each state of
 * the view model's values and what clicking them does. Each test builds its own activity through
 * menu(). The store works on the default shared preferences, so a MAC saved before menu() is there
 * when the screen starts, and the unpair result is read back from the same place. Values pushed
 * with onData reach the views through the main looper, so a looper pass must run before the views
 * are read.
 */
package com.talrivex.cabcontrol.ui.view.home

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import app.prefs.BleSettingsStore
import com.android.feature.editsettings.view.EditSettingsPinActivity
import com.android.feature.loadcell.view.loadcell.LoadCellActivity
import com.google.gson.Gson
import com.talrivex.cabcontrol.R
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.waitUntil
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DrawerMenuFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = BleSettingsStore(PreferenceManager.getDefaultSharedPreferences(app), Gson())

    private fun menu(): DrawerMenuFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, true, false)).setup().get()
        // single() fails the test unless exactly one menu fragment is attached.
        return home.supportFragmentManager.fragments.filterIsInstance<DrawerMenuFragment>().single()
    }

    private fun DrawerMenuFragment.visibility(id: Int) = requireView().findViewById<View>(id).visibility

    @Test
    fun connectedEntriesShowOnlyWhileConnectedAndUnpairForgetsTheScale() {
        // blockingFirst holds the test until the save completes, so the screen starts with a
        // stored scale.
        store.saveMacAddress("00:11:22:33:44:55").blockingFirst()
        val menu = menu()
        // Expects version name 1.9.9 and code 200, formatted through the app_version string.
        assertEquals(app.getString(R.string.app_version, "1.9.9", 200),
            menu.requireView().findViewById<TextView>(R.id.tv_app_version).text.toString())
        // Polled rather than read once, because the first connection state arrives asynchronously.
        waitUntil("disconnected state") { menu.pelraVexViewModel.getScaleConnected().value == false }
        assertEquals(View.GONE, menu.visibility(R.id.btn_unpair_scale))
        assertEquals(View.GONE, menu.visibility(R.id.edit_settings))

        menu.pelraVexViewModel.getScaleConnected().onData(true)
        // waitUntil { true } returns after exactly one looper idle, which is enough for the posted
        // value to reach the views.
        waitUntil { true }
        assertEquals(View.VISIBLE, menu.visibility(R.id.btn_unpair_scale))
        assertEquals(View.VISIBLE, menu.visibility(R.id.edit_settings))

        menu.requireView().findViewById<View>(R.id.btn_unpair_scale).performClick()
        waitUntil("unpair") { menu.visibility(R.id.btn_unpair_scale) == View.GONE }
        // Unpairing leaves an empty stored MAC rather than removing the entry.
        assertEquals("", store.getMacAddress().blockingFirst())
        assertEquals(View.GONE, menu.visibility(R.id.edit_settings))
    }

    @Test
    fun editSettingsOpensThePinScreen() {
        val menu = menu()
        menu.requireView().findViewById<View>(R.id.edit_settings).performClick()
        assertStarted(EditSettingsPinActivity::class.java)
    }

    @Test
    fun additionsShowOnAnSlDeviceAndOpenTheLoadCellScreenOrLogTheError() {
        val menu = menu()
        menu.pelraVexViewModel.getAdditionsRunning().onData(true)
        waitUntil { true }
        assertEquals(View.VISIBLE, menu.visibility(R.id.additions))

        menu.requireView().findViewById<View>(R.id.additions).performClick()
        // With no real Bluetooth link, the click ends in a BleDisconnectedException that is
        // logged; the test polls Robolectric's captured log for it.
        waitUntil("additions error") { ShadowLog.getLogs().any { it.throwable is BleDisconnectedException } }

        // Only once an SL device counts as connected does the load-cell screen open.
        menu.pelraVexViewModel.getSlDeviceConnected().onData(true)
        assertStarted(LoadCellActivity::class.java)
    }
}
