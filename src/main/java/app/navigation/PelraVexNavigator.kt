/*
 * Contract for starting scale setup or the pairing device list from an Activity.
 */
package app.navigation

import android.app.Activity

interface PelraVexNavigator {

    fun launchScaleSetup(activity: Activity)

    fun launchPairingDeviceList(activity: Activity, finishActivity: Boolean = false)
}
