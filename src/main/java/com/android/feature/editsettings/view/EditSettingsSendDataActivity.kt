/*
 * Sends a list of edited settings and shows the progress of the send. createIntent writes the list
 * as JSON under "SETTINGS", and onCreate parses it back through SettingsListType. onCreate
 * registers its observers before it starts the send. Progress reaching 100 opens data retrieval
 * and closes this screen. A send error, a lost connection or a connection error shows the retry
 * view. Lost connection and connection errors also stop the send and make toolbar back ask whether
 * to discard. Retry restores the progress views and sends the same list again.
 */
package com.android.feature.editsettings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import app.navigation.HomeNavigator
import app.ui.dialog.BaseTaskActivity
import app.ui.dialog.MessageDialog
import com.android.core.view.common.SynToolbar
import com.android.feature.editsettings.R
import app.settings.SettingsNavigator
import app.settings.model.SettingUiModel
import app.editsettings.viewmodel.SendSettingsViewModel
import app.scale.control.ScaleControlViewModel
import com.google.gson.Gson
import app.core.rx.arch.binding.observe
import app.ui.helpers.onClick

class EditSettingsSendDataActivity : BaseTaskActivity() {

    private val viewModel: SendSettingsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SendSettingsViewModel::class.java)
    }

    /**
     * This is lateinit, so it must be assigned before onCreate meets an empty list or the discard
     * dialog uses it. Otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var homeNavigator: HomeNavigator

    private val connectionViewModel: ScaleControlViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ScaleControlViewModel::class.java)
    }

    /**
     * Holds the open discard dialog so its button callbacks can dismiss it. Other code can read it
     * but not replace it.
     */
    var currentDialog: MessageDialog? = null
        private set

    private val toolbar: SynToolbar by lazy {
        findViewById<SynToolbar>(R.id.toolbar)
    }

    private val router: SettingsNavigator by lazy {
        SettingsNavigator()
    }

    companion object {
        fun createIntent(context: Context, settings: List<SettingUiModel>): Intent {
            val i = Intent(context, EditSettingsSendDataActivity::class.java)
            i.putExtra("SETTINGS", Gson().toJson(settings))
            return i
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_settings_send_data)

        // Starts the label at "0%" before any progress arrives.
        findViewById<TextView>(R.id.text_view_button).text = "0%" + " " + getString(R.string.edit_settings_sending)

        toolbar.setTitle(getString(R.string.edit_settings_send_title))

        // The TypeToken subclass keeps the List element type that Gson needs to rebuild
        // SettingUiModel objects.
        val settings: List<SettingUiModel> = Gson().fromJson(
            intent.getStringExtra("SETTINGS"),
            SettingsListType().type
        )

        // With nothing to send, the screen goes straight home.
        if (settings.isEmpty()) {
            homeNavigator.launchHome(this)
            finish()
            return
        }

        observe(
            viewModel.getSendFinished(),
            onNext = {},
            onError = {}
        )

        observe(
            viewModel.getSendInProgress(),
            onNext = {
                Toast.makeText(this, R.string.edit_settings_send_message, Toast.LENGTH_LONG).show()
            },
            onError = {}
        )

        // Progress 100 counts as done. Any error from this stream shows the retry view.
        observe(
            viewModel.getSendProgress(),
            onNext = { value ->
                renderProgress(value)
                if (value == 100) {
                    router.openDataRetrieval(this)
                    finish()
                }
            },
            onError = { showRetry() }
        )

        // The send starts only after the send observers are registered.
        viewModel.sendSettings(settings)

        observe(
            connectionViewModel.getScaleConnected(),
            onNext = { connected ->
                if (!connected) {
                    // The send is cancelled first, so no further progress updates the hidden
                    // progress views.
                    viewModel.cancelListen()
                    showRetry()

                    // Back is rerouted to the discard dialog only after the connection has
                    // dropped.
                    toolbar.setListener(object : SynToolbar.ToolbarListener{
                        override fun onBackClick() {
                            super.onBackClick()
                            showDiscardDialog()
                        }
                    })
                }
            },
            onError = {
                toolbar.setListener(object : SynToolbar.ToolbarListener{
                    override fun onBackClick() {
                        super.onBackClick()
                        showDiscardDialog()
                    }
                })
                viewModel.cancelListen()
                showRetry()
            },
        )

        // Undoes every visibility change made by showRetry, then resends the same parsed list.
        findViewById<AppCompatButton>(R.id.btn_retry).onClick {
            findViewById<TextView>(R.id.text_view_button).text = "0%" + " " + getString(R.string.edit_settings_sending)

            findViewById<AppCompatButton>(R.id.btn_retry).visibility = View.GONE
            findViewById<CardView>(R.id.download_progress).visibility = View.VISIBLE
            findViewById<View>(R.id.cloud_download_wrap).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.download_iv).visibility = View.VISIBLE
            findViewById<View>(R.id.no_connection_wrap).visibility = View.GONE

            viewModel.sendSettings(settings)
        }
    }

    override fun onResume() {
        super.onResume()
        // The connection state is observed again each time the activity resumes.
        connectionViewModel.observeConnectionState()
    }

    /** Swaps the progress views for the retry button and the no-connection message. */
    private fun showRetry() {
        findViewById<AppCompatButton>(R.id.btn_retry).visibility = View.VISIBLE
        findViewById<CardView>(R.id.download_progress).visibility = View.GONE
        findViewById<View>(R.id.cloud_download_wrap).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.download_iv).visibility = View.GONE
        findViewById<View>(R.id.no_connection_wrap).visibility = View.VISIBLE
    }

    /**
     * DISCARD leaves for home and finishes this screen. NO and close only dismiss the dialog.
     */
    private fun showDiscardDialog() {
        val builder = MessageDialog.Builder()
        builder.setCancelable(true)
        builder.setFirstButtonLabel("DISCARD")
        builder.setSecondButtonLabel("NO")
        builder.setListener(object : MessageDialog.Callback {
            override fun onCloseClick() {
                currentDialog?.dismiss()
            }

            override fun onSecondButtonClick() {
                currentDialog?.dismiss()
            }

            override fun onFirstButtonClick() {
                currentDialog?.dismiss()
                homeNavigator.launchHome(this@EditSettingsSendDataActivity)
                finish()
            }

        })
        builder.setTitle(getString(R.string.edit_settings_discard_changes))
        builder.setMessage(getString(R.string.edit_settings_discard_changes_message))
        currentDialog = builder.build()
        currentDialog?.let { dialog ->
            dialog.show(supportFragmentManager, "CustomDialog")
        }
    }

    /**
     * Any progress above 0 hides the toolbar's right button for the rest of the send. "%%" prints
     * a literal percent sign, so 45 becomes "45% " followed by the sending text.
     */
    private fun renderProgress(value: Int) {
        if (value > 0) {
            toolbar.getRightButton().visibility = View.GONE
        }

        findViewById<ProgressBar>(R.id.progress_bar).progress = value
        findViewById<TextView>(R.id.text_view_button).text =
            "%s%% %s".format(value.toString(), getString(R.string.edit_settings_sending))
    }
}
