/*
 * Shows the pairing-failure screen and offers only two ways out, since the toolbar's back and
 * close buttons are hidden. The "try again" button reopens the pairing device list through
 * pelraVexNavigator, and the "quit" button returns home through homeNavigator. Each click handler
 * finishes this activity after launching the next screen.
 */
package com.android.feature.pelravex.view.pairingError

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import app.navigation.HomeNavigator
import app.navigation.PelraVexNavigator
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.pelravex.R.layout as LayoutIds
import app.modules.feature.pelravex.R.id as ViewIds
import com.android.core.view.common.SynToolbar
import it.android.app.ui.view.base.UnderlinedTextView
import app.ui.helpers.onClick

/**
 * Screen shown when pairing with the scale fails.
 * Use the [PairingErrorActivity.createIntent] factory method to
 * create an intent that starts it.
 */
class PairingErrorActivity : BaseTaskActivity() {

    /**
     * Lateinit and assigned from outside this class, so both navigators must be set before a
     * button is tapped, or the click throws UninitializedPropertyAccessException.
     */
    lateinit var pelraVexNavigator: PelraVexNavigator
    lateinit var homeNavigator: HomeNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_pairing_error)

        val toolbar = findViewById<SynToolbar>(ViewIds.synToolbar)
        // With both toolbar buttons hidden, the two on-screen buttons are the only toolbar-free
        // way to leave this screen.
        toolbar.hideBackButton()
        toolbar.hideCloseButton()

        findViewById<AppCompatButton>(ViewIds.btn_try_again).let { btn ->
            btn.onClick {
                pelraVexNavigator.launchPairingDeviceList(this)
                // Finishing after the launch keeps this error screen off the back stack, so back
                // from the device list does not return here.
                finish()
            }
        }
        findViewById<UnderlinedTextView>(ViewIds.btn_quit).let { btn ->
            btn.onClick {
                homeNavigator.launchHome(this, false)
                finish()
            }
        }
    }

    companion object {
        /**
         * Creates an intent that starts this activity.
         */
        fun createIntent(context: Context) = Intent(context, PairingErrorActivity::class.java)
    }
}
