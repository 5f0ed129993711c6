/*
 * Collects a PIN and passes it to PinViewModel when the keyboard's done action fires, then reacts
 * to the validity result that the view model publishes. A true result opens data retrieval through
 * SettingsNavigator and closes this screen. A false result or a stream error reveals the error
 * panel and the retry button. Retry opens the screen given by editSettingsNavigator, so that
 * lateinit field must be assigned before the button is tapped.
 */
package com.android.feature.editsettings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import app.navigation.Navigator
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.editsettings.R
import app.settings.SettingsNavigator
import app.editsettings.viewmodel.PinViewModel
import com.android.core.view.common.SynToolbar
import app.core.rx.arch.binding.observe
import app.ui.helpers.hideKeyboard
import app.ui.helpers.onClick
import app.ui.helpers.onImeDone

class EditSettingsPinActivity : BaseTaskActivity() {

    lateinit var editSettingsNavigator: Navigator
    /**
     * Built lazily with the inherited viewModelFactory, so the instance is first created in
     * onCreate when the PIN result is observed.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[PinViewModel::class.java] }
    private val router by lazy {
        SettingsNavigator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_settings_pin)
        val toolbar = findViewById<SynToolbar>(R.id.synToolbar)
        toolbar.setTitle(getString(R.string.edit_settings_title))
        // The back handler runs onBackPressed and then finish, so the activity ends either way.
        toolbar.setListener(object : SynToolbar.ToolbarListener {
            override fun onBackClick() {
                super.onBackClick()
                onBackPressed()
                finish()
            }
        })
        // True leaves for data retrieval. False and the error callback both reveal the same two
        // views, and nothing here hides them again, so they stay visible during later attempts.
        observe(viewModel.getPinValid(), { result ->
            if (result) {
                router.openDataRetrieval(this@EditSettingsPinActivity)
                finish()
            } else {
                val llErrorText = findViewById<LinearLayout>(R.id.pin_error_wrap)
                llErrorText.visibility = View.VISIBLE
                val btnRetry = findViewById<Button>(R.id.btn_retry)
                btnRetry.visibility = View.VISIBLE
            }
        }, {
            val llErrorText = findViewById<LinearLayout>(R.id.pin_error_wrap)
            llErrorText.visibility = View.VISIBLE
            val btnRetry = findViewById<Button>(R.id.btn_retry)
            btnRetry.visibility = View.VISIBLE
        })
        val btnRetry = findViewById<AppCompatButton>(R.id.btn_retry)
        btnRetry.onClick(clickListener = {
            editSettingsNavigator.openScreen(this@EditSettingsPinActivity)
            finish()
        })
        // Reads the current text at the moment of the done action and hands it to checkPin. The
        // answer comes back asynchronously through the observer above. An empty field is still
        // sent as an empty string.
        findViewById<AppCompatEditText>(R.id.pin_wrap).onImeDone {
            viewModel.checkPin(findViewById<AppCompatEditText>(R.id.pin_wrap).text.toString())
            this@EditSettingsPinActivity.hideKeyboard()
        }
        findViewById<AppCompatEditText>(R.id.pin_wrap).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // On focus the cursor moves to the end of the text. Null text gives position 0, so
                // an empty field does not fail.
                findViewById<EditText>(R.id.pin_wrap).setSelection(findViewById<AppCompatEditText>(R.id.pin_wrap).text?.length ?: 0)
            }
        }
    }

    companion object {

        /**
         * The intent carries no extras, because the screen needs no input to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EditSettingsPinActivity::class.java)
        }
    }
}
