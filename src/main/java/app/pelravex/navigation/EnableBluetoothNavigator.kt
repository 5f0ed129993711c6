/*
 * Fulfils the PelraVexNavigator contract by opening the Bluetooth enabling screen or the pairing
 * device list. Each screen gets its intent from its activity's createIntent and is started from
 * the caller's activity.
 */
package app.pelravex.navigation

import android.app.Activity
import app.navigation.PelraVexNavigator
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity

class EnableBluetoothNavigator : PelraVexNavigator {
    override fun launchScaleSetup(activity: Activity) {
        val intent = EnableBluetoothActivity.createIntent(activity)
        activity.startActivity(intent)
    }

    /**
     * isSetupFlow is passed on unchanged to the pairing list screen.
     */
    override fun launchPairingDeviceList(activity: Activity, isSetupFlow: Boolean) {
        val intent = PairingDeviceListActivity.createIntent(activity, isSetupFlow)
        activity.startActivity(intent)
    }
}
