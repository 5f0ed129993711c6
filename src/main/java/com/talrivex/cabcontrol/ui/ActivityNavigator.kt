package com.talrivex.cabcontrol.ui

import android.app.Activity
import android.content.Intent
import com.android.feature.loadcell.view.loadcell.LoadCellActivity
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import app.navigation.HomeNavigator

class ActivityNavigator : HomeNavigator {
    override fun launchHome(activity: Activity, autoconnect: Boolean, loadSaved: Boolean, flags: Int) {
        val intent = HomeActivity.createIntent(activity, autoconnect, loadSaved)
                .apply {
            // CLEAR_TASK with NEW_TASK empties the current task, so Home becomes its root and Back
            // does not return to the caller. The caller's flags are added to these.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or flags)
        }
        activity.startActivity(intent)
    }

    override fun launchStartup(activity: Activity) {
        // No flags are set, so the startup screen opens on top of the current task.
        activity.startActivity(LoadCellActivity.createIntent(activity))
    }
}
