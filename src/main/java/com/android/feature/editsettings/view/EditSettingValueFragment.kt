/*
 * Shows one setting's comma-separated values as a selectable list in a dialog and reports the
 * chosen option. newInstance stores the setting in the arguments bundle, and the setting property
 * reads it back lazily on first use. onViewCreated turns the values into SettingOption rows and
 * gives them to OptionAdapter with this fragment as the click listener. A click closes the dialog
 * and sends an edited copy of the setting to the listener set through setListener.
 */
package com.android.feature.editsettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.feature.editsettings.R
import app.settings.model.SettingOption
import app.settings.model.SettingUiModel
import com.android.feature.editsettings.view.adapter.EditSettingAdapter
import com.android.feature.editsettings.view.adapter.OptionAdapter
import app.core.rx.base.view.ViewOwnerDialogFragment

class EditSettingValueFragment : ViewOwnerDialogFragment(), OptionAdapter.OptionClickListener {

    // Dialog theme
    override fun getTheme(): Int = R.style.EditSettingsDialogTheme

    /**
     * Reads the setting that newInstance stored, so the fragment must be created through
     * newInstance.
     */
    private val setting: SettingUiModel by lazy {
        arguments?.getSerializable(key) as SettingUiModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_setting_value, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val optionAdapter = OptionAdapter()
        requireView().findViewById<RecyclerView>(R.id.items_rv).let { rv ->
            rv.adapter = optionAdapter
        }

        // The title is the setting's type in upper case.
        requireView().findViewById<AppCompatTextView>(R.id.key_title_tv)
            .let { tv ->
                tv.text = setting.type.toUpperCase()
            }

        val items = buildOptions(setting)
        // Passing the fragment as the listener routes row clicks to onOptionClick.
        optionAdapter.update(items, this@EditSettingValueFragment)

    }

    private var listener: EditSettingAdapter.EditSettingListener? = null

    fun setListener(listener: EditSettingAdapter.EditSettingListener) {
        this.listener = listener
    }

    /**
     * Each row's cValue is its position as a string, and setting.name holds the selected position.
     * For values "Low,Mid,High" and name "1", Mid is the selected row. Null values give no rows.
     * name must parse as an integer, or toInt throws.
     */
    private fun buildOptions(setting: SettingUiModel): List<SettingOption> {
        val options: List<String> = setting.values?.split(",") ?: emptyList()
        val selectedIndex: String = setting.name
        return options.mapIndexed { i, opt ->
            SettingOption(
                value = opt,
                cValue = "$i",
                selected = i == selectedIndex.toInt()
            )
        }
    }

    companion object {
        private const val SETTING_KEY: String = "SETTING"
        val key: String
            get() = SETTING_KEY

        fun newInstance(values: SettingUiModel): EditSettingValueFragment {
            return EditSettingValueFragment().apply {
                setArguments(Bundle().apply {
                    putSerializable(key, values)
                })
            }
        }
    }
    /**
     * The chosen option's index becomes name and the copy is marked as editing. With no listener
     * set, the choice is not reported.
     */
    override fun onOptionClick(value: SettingOption) {
        // The dialog is dismissed before the listener hears of the change.
        dismiss()
        val setting = setting.copy(
            name = value.cValue,
            isEditing = true
        )
        listener?.onSettingChanged(setting)
    }
}
