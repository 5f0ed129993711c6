/*
 * Contract for starting the startup and home screens, with defaults for the home launch options.
 */
package app.navigation

import android.app.Activity

interface HomeNavigator {

    fun launchStartup(activity: Activity)

    fun launchHome(
        activity: Activity,
        clearTask: Boolean = true,
        finishActivity: Boolean = false,
        extraFlags: Int = 0
    )
}
