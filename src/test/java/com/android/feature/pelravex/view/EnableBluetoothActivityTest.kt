/*
 * Tests the screen that asks for Bluetooth to be turned on. start() turns the shadow adapter off
 * and builds the activity. broadcastState() sends ACTION_STATE_CHANGED and lets the main looper
 * handle it. The activity's receiver shows a loading ProgressBar for transitional states, hides it
 * for on and off, and opens the pairing list when the state turns on. On the manufacturer set in
 * one test the enable button goes through the system enable request instead of turning the adapter
 * on directly.
 */
package com.android.feature.pelravex.view

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.modules.feature.pelravex.R
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class EnableBluetoothActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val adapter = BluetoothAdapter.getDefaultAdapter()

    private fun start(): EnableBluetoothActivity {
        // Each test starts from an adapter that is off, so the enable button has something to do.
        shadowOf(adapter).setEnabled(false)
        return Robolectric.buildActivity(EnableBluetoothActivity::class.java, EnableBluetoothActivity.createIntent(app)).setup().get()
    }

    private fun loadingShown(activity: Activity): Boolean {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only the direct children of the content frame are checked, so the loading ProgressBar is
        // expected to be added there rather than deeper in the layout.
        return (0 until content.childCount).map { content.getChildAt(it) }.any { it is ProgressBar && it.visibility == View.VISIBLE }
    }

    private fun broadcastState(state: Int) {
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        // The broadcast is delivered on the main looper, and the empty wait lets it be processed
        // before the assertions.
        waitUntil { true }
    }

    @Test
    fun enableTurnsBluetoothOnAndTheStateBroadcastOpensThePairingList() {
        val activity = start()
        activity.findViewById<View>(R.id.btn_enable).performClick()
        // The adapter is turned on at once, yet the screen waits for the state broadcast before it
        // moves on.
        assertTrue(adapter.isEnabled)
        assertTrue(loadingShown(activity))

        broadcastState(BluetoothAdapter.STATE_ON)
        // STATE_ON both hides the loading view and opens the pairing list.
        assertTrue(!loadingShown(activity))
        assertStarted(PairingDeviceListActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun transitionalStatesShowLoadingAndOffHidesIt() {
        val activity = start()
        // TURNING_OFF and TURNING_ON show the loading view, while OFF hides it again.
        broadcastState(BluetoothAdapter.STATE_TURNING_OFF)
        assertTrue(loadingShown(activity))
        broadcastState(BluetoothAdapter.STATE_OFF)
        assertTrue(!loadingShown(activity))
        broadcastState(BluetoothAdapter.STATE_TURNING_ON)
        assertTrue(loadingShown(activity))
    }

    @Test
    fun onHuaweiTheSystemRequestTurnsBluetoothOn() {
        // With this manufacturer and model set, the enable button starts ACTION_REQUEST_ENABLE for
        // a result instead of turning the adapter on.
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setModel("HUAWEI P30")
        val activity = start()
        activity.findViewById<View>(R.id.btn_enable).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)

        // RESULT_OK from that request is enough to open the pairing list; no state broadcast is
        // sent here.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertStarted(PairingDeviceListActivity::class.java)
    }

    @Test
    fun quitGoesHomeAndTheToolbarBackGoesBack() {
        val activity = start()
        activity.findViewById<View>(R.id.btn_quit).performClick()
        assertStarted(HomeActivity::class.java)

        // The toolbar's left button finishes this screen without starting another.
        activity.findViewById<View>(R.id.left_drawable_container).performClick()
        assertTrue(activity.isFinishing)
    }
}
