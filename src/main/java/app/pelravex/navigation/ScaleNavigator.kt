/*
 * Opens the pairing error, connecting scale and pairing success screens. Each one gets an intent
 * from that activity's createIntent and is started from the given activity, and unlike
 * EnableBluetoothNavigator this class implements no interface.
 */
package app.pelravex.navigation

import android.app.Activity
import com.android.feature.pelravex.view.connectingScale.ConnectingScaleActivity
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity

class ScaleNavigator {

    fun openPairingError(activity: Activity) {
        val intent = PairingErrorActivity.createIntent(activity)
        activity.startActivity(intent)
    }

    /**
     * Callers that omit isSetupFlow pass false to the screen.
     */
    fun openConnectingScale(activity: Activity, isSetupFlow: Boolean = false) {
        val intent = ConnectingScaleActivity.createIntent(activity, isSetupFlow)
        activity.startActivity(intent)
    }

    fun openPairingSuccess(activity: Activity, isSetupFlow: Boolean = false) {
        val intent = PairingSuccessActivity.createIntent(activity, isSetupFlow)
        activity.startActivity(intent)
    }
}
