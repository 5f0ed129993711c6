/*
 * Shows a progress screen while a scale connection is attempted, then routes to a pairing success
 * or error page. onCreate sets the layout and gets the presenter through the view-model factory.
 * It then wires the toolbar back arrow and the fade-in animation, subscribes to the presenter's
 * connection state, and finally asks the presenter to start connecting. The navigator is created
 * lazily on first use.
 */
package com.android.feature.pelravex.view.connectingScale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.pelravex.R
import app.pelravex.navigation.ScaleNavigator
import app.scale.control.PelraVexPresenter
import app.core.rx.arch.binding.observe
import com.android.core.view.common.SynToolbar
import app.logging.LogUtil

class ConnectingScaleActivity : BaseTaskActivity() {
    companion object {

        fun createIntent(context: Context, isAddition: Boolean): Intent {
            val intent = Intent(context, ConnectingScaleActivity::class.java)
            intent.putExtra("IS_ADDITION", isAddition)
            return intent
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var connectingScaleViewModel: PelraVexPresenter

    /**
     * Built on the first getNavigator() call, when a connection result arrives, and reused after
     * that.
     */
    private val lazyNavigator: Lazy<ScaleNavigator> =
        lazy { ScaleNavigator() }

    private fun getNavigator(): ScaleNavigator {
        return lazyNavigator.value
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_connecting_scale)

        // ViewModelProviders scopes the presenter to this activity, so the same instance is
        // returned after a configuration change.
        connectingScaleViewModel = ViewModelProviders.of(this, viewModelFactory)[
            PelraVexPresenter::class.java
        ]

        // Init back button on the action bar
        val toolbar = findViewById<SynToolbar>(R.id.synToolbar)
        toolbar.showBackButton()
        toolbar.setListener(object : SynToolbar.ToolbarListener {
            @Override
            override fun onBackClick() {
                super.onBackClick()
                // The toolbar arrow behaves like the system back key.
                onBackPressed()
            }
        })

        // start animation
        val animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val progressBar = findViewById<AppCompatImageView>(R.id.img_progress)
        progressBar.startAnimation(animFadeIn)

        // Every outcome (true, false or error) opens a result page and finishes, so this screen
        // never stays open after a result. The observer is set up before observePelraVex()
        // starts the connection below.
        observe(
            connectingScaleViewModel.connectionState,
            { connected: Boolean ->
                if (connected) {
                    // go to pairing success page
                    getNavigator().openPairingSuccess(this)
                    finish()
                } else {
                    getNavigator().openPairingError(this)
                    finish()
                }
            },
            { throwable: Throwable ->
                LogUtil.error(throwable)
                // Errors are logged and then handled the same way as a failed connection.
                getNavigator().openPairingError(this)
                finish()
            })

        // start to connect the device
        connectingScaleViewModel.observePelraVex()
    }
}
