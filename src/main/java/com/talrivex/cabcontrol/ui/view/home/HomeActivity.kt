/*
 * Shows the main screen: it puts the injected ScaleControlFragment into the nav host container and
 * wires the toolbar menu button to open or close the start-side drawer. DrawerMenuFragment's close
 * button calls back through onNavigationClicked to do the same. The autoconnect extra enables the
 * activity-scoped ScaleControlViewModel, and the companion builds the intents that carry these
 * extras.
 */
package com.talrivex.cabcontrol.ui.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import app.scale.control.ScaleControlViewModel
import app.ui.dialog.BaseTaskActivity
import app.ui.dialog.ContextHelper
import app.ui.dialog.Haptics
import com.android.core.view.common.SynToolbar
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment
import com.talrivex.cabcontrol.R
import javax.inject.Inject

class HomeActivity : BaseTaskActivity(),
        DrawerMenuFragment.OnMenuToggleListener, Haptics {

    @Inject
    internal lateinit var scaleControlFragment: ScaleControlFragment

    lateinit var pelraVexViewModel: ScaleControlViewModel

    private val contextHelper = ContextHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)


        // Activity-scoped instance, separate from the one DrawerMenuFragment obtains for itself.
        pelraVexViewModel = ViewModelProviders.of(this, viewModelFactory).get(ScaleControlViewModel::class.java)

        // replace swaps out whatever the container holds, including a fragment restored after
        // recreation, so only one copy stays.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.myNavHostFragment, scaleControlFragment)
            commit()
        }

        val synToolbar: SynToolbar = findViewById(R.id.synToolbar)
        synToolbar.showMenuButton()
        synToolbar.setListener(object : SynToolbar.ToolbarListener {
            override fun onMenuClick() {
                toggleDrawer()
            }
        })

        // A missing extra defaults to true, so an intent not built by createIntent still enables
        // autoconnect.
        pelraVexViewModel.setEnabled(intent.getBooleanExtra(AUTOCONNECT_EXTRA, true))
    }

    private fun toggleDrawer() {
        val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
        // Toggles the drawer attached at the START edge: open closes it, closed opens it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer.openDrawer(Gravity.START)
        }
    }

    override fun isResultValid(resultCode: Int): Boolean {
        return when (resultCode) {
            // Result code 5 is always treated as invalid; every other code falls through to the
            // base rule.
            5 -> false
            else -> super.isResultValid(resultCode)
        }
    }

    override fun onNavigationClicked() {
        toggleDrawer()
    }

    /**
     * Creates intents to launch this Activity with different arguments.
     */
    companion object IntentFactory {

        private val AUTOCONNECT_EXTRA = "TRY_TO_AUTOCONNECT"
        private val LOAD_SAVED_EXTRA = "IS_LOAD_SAVED"

        /**
         * Public getters expose the private key strings, so other code can read these extras
         * without copying the literals.
         */
        val loadSavedKey: String
            get() = LOAD_SAVED_EXTRA

        val autoconnectKey: String
            get() = AUTOCONNECT_EXTRA

        fun createIntent(context: Context, autoconnect: Boolean, loadSaved: Boolean): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(autoconnectKey, autoconnect)
                putExtra(loadSavedKey, loadSaved)
            }
        }

    }

    override fun vibrateAndBip(context: Context, vibrate: Int) {
        contextHelper.vibrateAndBip(context, vibrate)
    }
}
