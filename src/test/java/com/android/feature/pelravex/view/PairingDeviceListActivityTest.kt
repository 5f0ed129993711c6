/*
 * Tests the scale list screen. start() grants fine location, sets the adapter state and builds the
 * activity for a normal run or an addition. Device lists are pushed into the view model as a pair
 * of the found scales and the saved address. A tap or a matching saved address leads to the
 * connecting screen, and a tap also stores the tapped address in BleSettingsStore. The other tests
 * cover a denied permission, a missing adapter, Bluetooth being off, a failing scan, and the
 * routes back home.
 */
package com.android.feature.pelravex.view

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.modules.feature.pelravex.R
import app.prefs.BleSettingsStore
import app.ui.model.DeviceBluetoothUiModel
import com.google.gson.Gson
import com.android.feature.pelravex.view.connectingScale.ConnectingScaleActivity
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.layOut
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PairingDeviceListActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun start(bluetoothOn: Boolean = true, isAddition: Boolean = false): PairingDeviceListActivity {
        // Granted before the build, because otherwise the activity asks for location and never
        // loads the list.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        return Robolectric.buildActivity(PairingDeviceListActivity::class.java,
            PairingDeviceListActivity.createIntent(app, isAddition)).setup().get()
    }

    @Test
    fun tappedScaleIsSavedConnectedAndTheConnectingScreenOpens() {
        val activity = start()
        val scale = DeviceBluetoothUiModel("Indicator", "00:11:22:33:44:55")
        // The empty second value means no scale is saved, so nothing is connected until a row is
        // tapped.
        activity.pairingDeviceListViewModel.deviceList.onData(Pair(listOf(scale), ""))
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        list.layOut()
        // The row's click opens the connecting screen, finishes this one, and writes the address
        // to the preferences read below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertStarted(ConnectingScaleActivity::class.java)
        assertTrue(activity.isFinishing)
        // The store is built over the same default preferences as the app's, so blockingFirst
        // returns the address the tap saved.
        assertEquals(scale.address, BleSettingsStore(PreferenceManager.getDefaultSharedPreferences(app), Gson()).getMacAddress().blockingFirst())
    }

    @Test
    fun theSavedScaleInTheListIsConnectedByItself() {
        val activity = start()
        activity.pairingDeviceListViewModel.deviceList.onData(
            Pair(listOf(DeviceBluetoothUiModel("Other", "AA:BB:CC:DD:EE:FF"), DeviceBluetoothUiModel("Saved", "00:11:22:33:44:55")), "00:11:22:33:44:55"))
        assertStarted(ConnectingScaleActivity::class.java)
    }

    @Test
    fun withoutPermissionItAsksForLocationAndADenialLoadsNothing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // No permission is granted here, so creating the activity raises a single request for fine
        // location.
        val activity = Robolectric.buildActivity(PairingDeviceListActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // Clears earlier starts so the null check below sees only what the denial causes.
        shadowOf(app).clearNextStartedActivities()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutAdapterItShowsNotSupported() {
        // With no Bluetooth support the screen shows a toast with the not-supported text.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(PairingDeviceListActivity::class.java).setup()
        assertEquals(app.getString(R.string.bluetooth_not_supported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withBluetoothOffItOpensEnableBluetooth() {
        // With the adapter off the screen sends the user to EnableBluetoothActivity.
        start(bluetoothOn = false)
        assertStarted(EnableBluetoothActivity::class.java)
    }

    @Test
    fun theScanEndsInItsErrorPathAndTheScreenStays() {
        val activity = start()
        // In the test environment the scan fails with an IllegalArgumentException, which reaches
        // the error value of the device list while the screen stays open.
        waitUntil("scan error") { activity.pairingDeviceListViewModel.deviceList.error.value != null }
        assertTrue(activity.pairingDeviceListViewModel.deviceList.error.value is IllegalArgumentException)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aConnectedScaleGoesHomeAndQuitGoesHome() {
        val activity = start()
        activity.pelraVexViewModel.getScaleConnected().onData(true)
        assertStarted(HomeActivity::class.java)
        assertTrue(activity.isFinishing)

        // A fresh activity is built, because the first one is already finishing.
        val second = start()
        second.findViewById<View>(R.id.btn_quit).performClick()
        assertStarted(HomeActivity::class.java)
        assertTrue(second.isFinishing)
    }
}
