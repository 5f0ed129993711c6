/*
 * Shows download progress while GetSettingsViewModel loads settings. The load starts once in
 * onCreate. Each result pair carries data in first and a percentage in second, which updates the
 * bar and label, and at 100 the data goes to openSettingsList and this screen finishes. Connection
 * state comes from ScaleControlViewModel, and each onResume restarts its observation. A disconnect
 * or a connection error cancels the load, replaces the progress views with a no-connection message
 * and a retry button, and makes the toolbar's back button ask whether to discard. System back is
 * ignored, so leaving goes through completion, retry or the discard dialog.
 */
package com.android.feature.editsettings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import app.navigation.HomeNavigator
import app.ui.dialog.BaseTaskActivity
import app.ui.dialog.MessageDialog
import app.modules.feature.editsettings.R
import app.settings.SettingsNavigator
import app.editsettings.viewmodel.GetSettingsViewModel
import app.scale.control.ScaleControlViewModel
import com.android.core.view.common.SynToolbar
import app.core.rx.arch.binding.observe
import app.ui.helpers.onClick

class EditSettingsRetrieveDataActivity : BaseTaskActivity() {

    /**
     * Tag used when logging stream errors.
     */
    private val TAG = "EditSettingsRetrieveAct"
    lateinit var homeNavigator: HomeNavigator
    private val router by lazy { SettingsNavigator() }
    /**
     * Readable from outside but set only here. It holds the most recent dialog so its button
     * callbacks can dismiss it, and it is replaced on every showDiscardDialog call.
     */
    var discardDialog: MessageDialog? = null
        private set
    /**
     * Lazy lookup used by updateProgressUi. onCreate looks up the same view into a local of the
     * same name.
     */
    private val toolbar by lazy { findViewById<SynToolbar>(R.id.synToolbar) }

    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[GetSettingsViewModel::class.java] }
    private val connectionViewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[ScaleControlViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_settings_retrieve_data)
        val tVProgress = findViewById<TextView>(R.id.text_view_button)
        // The label starts at 0% before any progress arrives.
        tVProgress.text = "0% ${getString(R.string.edit_settings_progress)}"
        val toolbar = findViewById<SynToolbar>(R.id.synToolbar)
        toolbar.setTitle(getString(R.string.edit_settings_title))
        // A true value changes nothing. Only a false value, or the error callback below, switches
        // the screen to its no-connection state.
        observe(connectionViewModel.getScaleConnected(), { result ->
            if (!result) {
                viewModel.cancelLoad()
                val btnRetry = findViewById<Button>(R.id.btn_retry)
                btnRetry.visibility = View.VISIBLE
                val flProgress = findViewById<FrameLayout>(R.id.download_progress)
                flProgress.visibility = View.GONE
                val cloudDownloadWrap = findViewById<View>(R.id.cloud_download_wrap)
                cloudDownloadWrap.visibility = View.GONE
                val ivDownload = findViewById<ImageView>(R.id.download_iv)
                ivDownload.visibility = View.GONE
                val tvMessage = findViewById<View>(R.id.no_connection_wrap)
                tvMessage.visibility = View.VISIBLE
                // Only after a disconnect does the toolbar's back button open the discard dialog.
                toolbar.setListener(object : SynToolbar.ToolbarListener {
                    override fun onBackClick() {
                        super.onBackClick()
                        showDiscardDialog()
                    }
                })
            }
        }, {
            // The error path repeats the disconnect handling, then logs the error message.
            viewModel.cancelLoad()
            val btnRetry = findViewById<Button>(R.id.btn_retry)
            btnRetry.visibility = View.VISIBLE
            val flProgress = findViewById<FrameLayout>(R.id.download_progress)
            flProgress.visibility = View.GONE
            val cloudDownloadWrap = findViewById<View>(R.id.cloud_download_wrap)
            cloudDownloadWrap.visibility = View.GONE
            val ivDownload = findViewById<ImageView>(R.id.download_iv)
            ivDownload.visibility = View.GONE
            val tvMessage = findViewById<View>(R.id.no_connection_wrap)
            tvMessage.visibility = View.VISIBLE
            toolbar.setListener(object : SynToolbar.ToolbarListener {
                override fun onBackClick() {
                    super.onBackClick()
                    showDiscardDialog()
                }
            })
            Log.e(TAG, it.message.toString())
        })
        // For example, the pair (data, 40) sets the bar and label to 40%. The pair (data, 100)
        // first shows 100% and then opens the settings list with data. Load errors are only logged
        // and leave the screen as it is.
        observe(viewModel.getSettingsResult(), {
            updateProgressUi(it.second)
            if (it.second == 100) {
                router.openSettingsList(this@EditSettingsRetrieveDataActivity, it.first)
                finish()
            }
        }, {
            Log.e(TAG, it.message.toString())
        })
        // The load starts after both observers are registered.
        viewModel.loadSettings()

        val btnRetry = findViewById<AppCompatButton>(R.id.btn_retry)
        // Retry opens data retrieval again through the router and finishes this instance.
        btnRetry.onClick(clickListener = {
            router.openDataRetrieval(this@EditSettingsRetrieveDataActivity)
            finish()
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from another screen.
        connectionViewModel.observeConnectionState()
    }

    override fun onBackPressed() {
        // Back navigation is ignored on this screen
    }

    /**
     * A cancelable dialog. The first button dismisses it, launches home and finishes this screen,
     * while the second button and the close action only dismiss it.
     */
    private fun showDiscardDialog() {
        val builder = MessageDialog.Builder()
        builder.setCancelable(true)
        builder.setFirstButtonLabel("DISCARD")
        builder.setSecondButtonLabel("NO")
        builder.setListener(object : MessageDialog.Callback {
            override fun onFirstButtonClick() {
                discardDialog?.dismiss()
                homeNavigator.launchHome(this@EditSettingsRetrieveDataActivity)
                finish()
            }

            override fun onSecondButtonClick() {
                discardDialog?.dismiss()
            }

            override fun onCloseClick() {
                discardDialog?.dismiss()
            }
        })
        builder.setTitle(getString(R.string.edit_settings_discard_changes))
        builder.setMessage(getString(R.string.edit_settings_discard_changes_message))
        discardDialog = builder.build()
        discardDialog?.show(this@EditSettingsRetrieveDataActivity.supportFragmentManager, "CustomDialog")
    }

    private fun updateProgressUi(progress: Int) {
        // The toolbar's right button is hidden once progress passes 0. Nothing here shows it
        // again, and a value of 0 leaves it untouched.
        if (progress > 0) {
            toolbar.getRightButton().visibility = View.GONE
        }

        val pBProgress = findViewById<ProgressBar>(R.id.progress_bar)
        pBProgress.progress = progress
        val tVProgress = findViewById<TextView>(R.id.text_view_button)
        tVProgress.text = "$progress% ${getString(R.string.edit_settings_progress)}"
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, EditSettingsRetrieveDataActivity::class.java)
        }
    }
}
