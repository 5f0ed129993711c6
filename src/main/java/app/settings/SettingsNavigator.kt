/*
 * Each method asks the target activity's createIntent for an intent, passing along any settings,
 * and starts it from the caller. With no flags set, the new screen opens on top of the caller in
 * its task.
 */
package app.settings

import android.app.Activity
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
import com.android.feature.editsettings.view.EditSettingsActivity
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivity
import com.android.feature.editsettings.view.EditSettingsSendDataActivity

/**
 * Starts the edit-settings screens from the given activity: reading the settings from the scale,
 * the settings list, and sending edited settings.
 */
class SettingsNavigator {

    fun openDataRetrieval(activity: Activity) {
        val intent = EditSettingsRetrieveDataActivity.createIntent(activity)
        activity.startActivity(intent)
    }

    /**
     * The settings read during retrieval go into the list screen's intent.
     */
    fun openSettingsList(activity: Activity, settings: SettingsListUiModel) {
        val intent = EditSettingsActivity.createIntent(activity, settings)
        activity.startActivity(intent)
    }

    /**
     * Only the list given here reaches the send screen, so the caller decides which settings are
     * sent.
     */
    fun openDataSend(activity: Activity, settings: List<SettingUiModel>) {
        val intent = EditSettingsSendDataActivity.createIntent(activity, settings)
        activity.startActivity(intent)
    }
}
