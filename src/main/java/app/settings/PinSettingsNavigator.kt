/*
 * Implements Navigator by starting the PIN activity from the given activity, with the intent built
 * by that screen's createIntent.
 */
package app.settings

import android.app.Activity
import app.navigation.Navigator
import com.android.feature.editsettings.view.EditSettingsPinActivity

/**
 * Opens the PIN screen that guards the edit-settings screens.
 */
class PinSettingsNavigator : Navigator {

    override fun openScreen(activity: Activity) {
        val intent = EditSettingsPinActivity.createIntent(activity)
        activity.startActivity(intent)
    }
}
