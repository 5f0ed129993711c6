package com.android.feature.pelravex.view.pairingSuccess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.navigation.HomeNavigator
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.pelravex.R.layout as LayoutIds
import app.modules.feature.pelravex.R.id as ViewIds
import com.android.core.view.common.SynToolbar

/**
 * Screen shown after a successful pairing; it moves on by itself after a short delay.
 * Use the [PairingSuccessActivity.createIntent] factory method to
 * create an intent that starts it.
 */
class PairingSuccessActivity : BaseTaskActivity() {

    /**
     * Must be set before the 2 s delay ends, or the delayed call throws.
     */
    lateinit var homeNavigator: HomeNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_pairing_success)

        // A missing extra reads as false, which leads to home.
        val isAddition = intent.getBooleanExtra("IS_ADDITION", false)
        val toolbar = findViewById<SynToolbar>(ViewIds.synToolbar)
        toolbar.hideBackButton()
        toolbar.hideCloseButton()
        // After 2000 ms (2 s) this moves on to home or startup without user input.
        Handler().postDelayed({
            if (!isAddition){
                homeNavigator.launchHome(this)
            }
            else{
                homeNavigator.launchStartup(this)
            }
        }, 2000)
    }

    companion object {
        /**
         * Creates an intent that starts this activity.
         *
         * @param isAddition stored in the intent as the "IS_ADDITION" extra.
         */
        fun createIntent(context: Context, isAddition: Boolean): Intent {
            val intent = Intent(context, PairingSuccessActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("IS_ADDITION", isAddition)
            return intent
        }
    }
}
