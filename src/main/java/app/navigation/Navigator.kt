/*
 * Contract for opening one screen from a given Activity.
 */
package app.navigation

import android.app.Activity

interface Navigator {

	fun openScreen(activity: Activity)
}
