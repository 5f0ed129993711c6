/*
 * Shows a list of settings handed over as JSON. The user can filter the list by a number range,
 * enter edit mode, change single values through a dialog fragment, and then save or discard the
 * changes. The JSON from the intent is parsed with Gson and passed to the view model, and the view
 * model's settings stream refills the adapter. The activity keeps an edited flag and the last
 * MessageDialog it built, so the toolbar back button and the dialog callbacks can use them. Saving
 * passes the view model's enabled settings to the settings navigator and closes the screen.
 */
package com.android.feature.editsettings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.navigation.HomeNavigator
import app.settings.R
import app.settings.SettingsNavigator
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
import app.editsettings.viewmodel.EditSettingsViewModel
import app.ui.dialog.BaseTaskActivity
import app.ui.dialog.MessageDialog
import com.android.core.view.common.SynToolbar
import com.android.feature.editsettings.view.adapter.EditSettingAdapter
import com.android.feature.editsettings.view.adapter.StepAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.core.rx.arch.binding.observe
import app.ui.helpers.onClick
import javax.inject.Inject
import android.widget.TextView
import app.logging.LogUtil

class EditSettingsActivity : BaseTaskActivity(), StepAdapter.StepClickListener,
    EditSettingAdapter.EditSettingListener {

    /**
     * Built with the activity as its listener; the rest of the activity replaces its items as a
     * whole list of copies rather than changing rows in place.
     */
    private val settingsAdapter = EditSettingAdapter(this)
    private val filterAdapter = StepAdapter()

    /**
     * Holds the dialog built most recently, so the callbacks can dismiss it; each show method
     * overwrites it.
     */
    var dialog: MessageDialog? = null
        private set

    @Inject
    lateinit var homeNavigator: HomeNavigator

    companion object {
        /**
         * createIntent writes this key and onCreate reads it, so both must use the same value.
         */
        private const val EXTRA: String = "SETTINGS"

        fun createIntent(
            context: Context,
            settingsListUiModel: SettingsListUiModel
        ): Intent {
            val intent = Intent(context, EditSettingsActivity::class.java)
            val converter = Gson()
            // The model travels as a plain JSON string; onCreate parses it back through
            // SettingsTypeToken.
            intent.putExtra(EXTRA, converter.toJson(settingsListUiModel))
            return intent
        }
    }

    private val viewModel by lazy { viewModelProvider<EditSettingsViewModel>() }

    /**
     * Set only by the edit button; it decides whether toolbar back asks before leaving.
     */
    private var edited = false

    // The views of activity_edit_settings, looked up by their ids.
    private val filter_name: TextView get() = findViewById(R.id.filter_name)
    private val other_keys_filter: RecyclerView get() = findViewById(R.id.other_keys_filter)
    private val settings_rv: RecyclerView get() = findViewById(R.id.settings_rv)
    private val settings_filter_container: View get() = findViewById(R.id.settings_filter_container)
    private val btn_edit: View get() = findViewById(R.id.btn_edit)
    private val operation_buttons_wrap: View get() = findViewById(R.id.operation_buttons_wrap)
    private val btn_cancel: View get() = findViewById(R.id.btn_cancel)
    private val btn_save: View get() = findViewById(R.id.btn_save)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_settings)

        // The first label uses the ONE_THOUSAND range; onStepClicked later replaces it with a "KEY
        // " prefix and the chosen label.
        filter_name.text = getString(R.string.edit_settings_filter_key) + " " + NumberRange.ONE_THOUSAND.label

        val synToolbar: SynToolbar = findViewById(R.id.synToolbar)
        synToolbar.apply {
            setTitle(getString(R.string.edit_settings_title))
            setListener(object : SynToolbar.ToolbarListener {
                override fun onBackClick() {
                    super.onBackClick()
                    // Once edit mode has been entered, leaving needs confirmation; otherwise the
                    // home screen opens and this activity finishes.
                    if (edited) {
                        showDiscardDialog()
                    } else {
                        homeNavigator.launchHome(this@EditSettingsActivity)
                        finish()
                    }
                }
            })
        }

        other_keys_filter.adapter = filterAdapter
        settings_rv.adapter = settingsAdapter

        // Every NumberRange value is offered as a filter step, with this activity receiving the
        // clicks.
        filterAdapter.update(NumberRange.values().toList(), this)

        settings_filter_container.onClick { toggleOtherKeysFilter() }

        val settingsString: String = intent.getStringExtra(EXTRA)
        val converter = Gson()
        val settings: SettingsListUiModel =
            converter.fromJson(settingsString, SettingsTypeToken().type)

        // An empty list is handled like a stream error: both paths show the non-cancellable error
        // dialog instead of an empty screen.
        observe(viewModel.getSettingsState(),
            { editSettings: List<SettingUiModel> ->
                LogUtil.log("editSettings size: ${editSettings.size}")
                if (editSettings.size > 0) {
                    settingsAdapter.items = editSettings
                } else {
                    showErrorDialog()
                }
            }, { showErrorDialog() })

        // The parsed settings go to the view model, and the list that results comes back through
        // the observer above.
        viewModel.setSettings(settings)

        // Enables editing in the view model and swaps the edit button for the operation buttons.
        btn_edit.onClick {
            edited = true
            viewModel.setEnabled(true)
            operation_buttons_wrap.visibility = View.VISIBLE
            btn_edit.visibility = View.GONE
        }

        btn_cancel.onClick {
            showDiscardDialog(true)
        }

        btn_save.onClick {
            // Only the settings the view model reports as enabled are sent, and then the screen
            // closes.
            router.openDataSend(this, viewModel.getEnabledSettings())
            finish()
        }
    }

    /**
     * Clears the edit flag on every row before opening the value dialog; edits made there come
     * back through onSettingChanged.
     */
    override fun onChoiceClick(value: SettingUiModel) {

        settingsAdapter.items = settingsAdapter.items.map { it.copy(isEditing = false) }

        val dialog = EditSettingValueFragment.newInstance(value)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "EditSettingsActivity")

    }

    /**
     * Hides the step list and passes the chosen range to the view model, which filters the list.
     */
    override fun onStepClicked(value: NumberRange) {
        filter_name.text = "KEY ${value.label}"
        hideOtherKeysFilter()
        viewModel.setFilter(value)
    }

    override fun onEditClick(value: SettingUiModel) {

        // Only the clicked row is marked as editing. For example, with ids 1, 2 and 3 and a click
        // on 2, row 2 becomes isEditing true and rows 1 and 3 become false, so at most one row
        // edits at a time.
        settingsAdapter.items = settingsAdapter.items.map {
            if (it.id == value.id) {
                it.copy(isEditing = true)
            } else {
                it.copy(isEditing = false)
            }
        }
    }

    override fun onSettingChanged(settingUiModel: SettingUiModel) {
        viewModel.updateSetting(settingUiModel)
    }

    /**
     * The system back button does nothing; the screen is left through the toolbar, the save button
     * or the dialogs.
     */
    override fun onBackPressed() = Unit

    private fun hideOtherKeysFilter() {
        if (other_keys_filter.isVisible) {
            other_keys_filter.visibility = View.GONE
        }
    }

    private fun toggleOtherKeysFilter() {
        if (other_keys_filter.isGone) {
            other_keys_filter.visibility = View.VISIBLE
        } else {
            other_keys_filter.visibility = View.GONE
        }
    }


    /**
     * Gives Gson the full type of SettingsListUiModel for fromJson.
     */
    class SettingsTypeToken : TypeToken<SettingsListUiModel>()

    private val router by lazy {
        SettingsNavigator()
    }

    /**
     * The user cannot cancel this dialog: retry opens data retrieval again, exit opens the home
     * screen, and both finish this activity.
     */
    private fun showErrorDialog(allowRetry: Boolean = false) {

        dialog = with(MessageDialog.Builder()) {
            setCancelable(false)
            setFirstButtonLabel(getString(R.string.common_retry))
            setSecondButtonLabel(getString(R.string.common_exit))
            setListener(object : MessageDialog.Callback {
                override fun onSecondButtonClick() {
                    homeNavigator.launchHome(this@EditSettingsActivity)
                    finish()
                }

                override fun onFirstButtonClick() {
                    router.openDataRetrieval(this@EditSettingsActivity)
                    finish()
                }
            })
            setTitle(getString(R.string.error))
            setMessage(getString(R.string.retry_error_setting))
            build()
        }

        dialog?.show(supportFragmentManager, "CustomDialog")
    }

    /**
     * With keepEditing true (from cancel), discarding resets the view model's settings and returns
     * to view mode on this screen. With false (from toolbar back), discarding goes home and
     * finishes. The "NO" and close actions only dismiss the dialog.
     */
    private fun showDiscardDialog(keepEditing: Boolean = false) {
        dialog = with(MessageDialog.Builder()) {
            setCancelable(true)
            setFirstButtonLabel("DISCARD")
            setSecondButtonLabel("NO")
            setListener(object : MessageDialog.Callback {
                override fun onCloseClick() {
                    dialog?.dismiss()
                }

                override fun onSecondButtonClick() {
                    dialog?.dismiss()
                }

                override fun onFirstButtonClick() {
                    dialog?.dismiss()
                    if (keepEditing) {
                        viewModel.resetSettings()
                        btn_edit.visibility = View.VISIBLE
                        operation_buttons_wrap.visibility = View.GONE
                    } else {
                        homeNavigator.launchHome(this@EditSettingsActivity)
                        finish()
                    }
                }
            })
            setTitle(getString(R.string.edit_settings_discard_changes))
            setMessage(getString(R.string.edit_settings_discard_changes_message))
            build()
        }

        dialog?.show(supportFragmentManager, "CustomDialog")

    }
}
