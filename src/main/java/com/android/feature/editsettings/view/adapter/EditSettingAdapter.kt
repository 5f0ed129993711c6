/*
 * Shows a list of SettingUiModel rows, each either as an inline text editor or as a choice row,
 * picking the row kind from cValue and values. Assigning items replaces the whole list and rebinds
 * every row. Text rows switch between display and edit mode from isEditing and isEditAvailable. On
 * confirm, a text row builds a new model from the typed text and passes it to the listener. Choice
 * rows show one entry of the comma-separated values and pass taps on the select icon to the
 * listener.
 */
package com.android.feature.editsettings.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.editsettings.util.toEditable
import app.settings.edit.feature.R
import app.settings.model.SettingUiModel
import app.ui.helpers.hideKeyboard
import app.ui.helpers.onClick
import app.ui.helpers.onImeDone
import app.ui.helpers.setVisible

class EditSettingAdapter(
    val listener: EditSettingListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter only reports events through these callbacks and never changes items itself, so
     * new row state appears only when the owner assigns items again.
     */
    interface EditSettingListener {
        fun onSettingChanged(setting: SettingUiModel)
        fun onEditClick(setting: SettingUiModel)
        fun onChoiceClick(setting: SettingUiModel)
    }

    enum class ViewType(val value: Int) {
        MULTIPLE(0), TEXT(1), BOOL(2)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // BOOL is checked first, so a BOOL item becomes a choice row even when its values is
            // null.
            items[position].cValue == "BOOL" -> ViewType.BOOL.value
            items[position].values == null -> ViewType.TEXT.value
            else -> ViewType.MULTIPLE.value
        }
    }

    /**
     * The setter calls notifyDataSetChanged, so any assignment, even an equal list, rebinds every
     * visible row.
     */
    var items: List<SettingUiModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // MULTIPLE and BOOL both fall into the else branch and share the multiple_choice layout
        // and ChoiceViewHolder.
        val holder = if (viewType == ViewType.TEXT.value) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.text_item, parent, false)
            EditableViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.multiple_choice,
                    parent,
                    false
                )
            ChoiceViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EditableViewHolder) {
            holder.bind(items[position])
        } else {
            // onCreateViewHolder only makes these two holder types, so any holder that is not an
            // EditableViewHolder is a ChoiceViewHolder.
            val choiceHolder = holder as ChoiceViewHolder
            choiceHolder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    inner class EditableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(setting: SettingUiModel) {
            itemView.findViewById<AppCompatTextView>(R.id.step_name_item).text = setting.type
            itemView.findViewById<AppCompatTextView>(R.id.step_name_item)
                .setVisibility(View.VISIBLE)
            itemView.findViewById<AppCompatTextView>(R.id.step_item_value).text = setting.name
            itemView.findViewById<AppCompatEditText>(R.id.edit_value_et)
                .text = setting.name.toEditable()

            itemView.findViewById<AppCompatImageView>(R.id.edit_iv)
                .setVisible(setting.isEditAvailable && itemView.findViewById<AppCompatImageView>(
                    R.id.confirm_iv
                ).visibility == View.GONE)

            itemView.findViewById<AppCompatImageView>(R.id.confirm_iv)
                .setVisible(setting.isEditing && setting.isEditAvailable)

            itemView.findViewById<AppCompatEditText>(R.id.edit_value_et)
                .setVisible(setting.isEditing && setting.isEditAvailable)

            itemView.findViewById<AppCompatImageView>(R.id.edit_iv)
                .setVisible(!setting.isEditing && setting.isEditAvailable)

            itemView.findViewById<AppCompatTextView>(R.id.step_item_value)
                .setVisible(!setting.isEditing)

            // Click handlers are set again on each bind, so a recycled view reports the setting it
            // now shows rather than an earlier one.
            itemView.findViewById<AppCompatImageView>(R.id.edit_iv).onClick {
                listener.onEditClick(setting)
            }

            // Pressing the keyboard's done action runs the confirm click, so both ways of
            // submitting take the same path.
            itemView.findViewById<AppCompatEditText>(R.id.edit_value_et).onImeDone {
                itemView.findViewById<AppCompatImageView>(R.id.confirm_iv).performClick()
            }

            // Switches the row back to display mode right away from the typed text, without
            // waiting for the owner to assign new items.
            itemView.findViewById<AppCompatImageView>(R.id.confirm_iv).onClick {
                val editValue = itemView.findViewById<AppCompatEditText>(R.id.edit_value_et)
                val value = editValue.text.toString()

                itemView.findViewById<AppCompatTextView>(R.id.step_name_item)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatTextView>(R.id.step_item_value).text = value
                itemView.findViewById<AppCompatImageView>(R.id.edit_iv).setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatTextView>(R.id.step_item_value)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.confirm_iv).setVisibility(View.GONE)
                editValue.setVisibility(View.GONE)

                // isChanged compares the original name with the typed text, so confirming "abc"
                // over a name of "abc" sends isChanged false.
                val item = SettingUiModel(
                    type = setting.type,
                    values = setting.values,
                    cValue = setting.cValue,
                    range = setting.range,
                    name = value,
                    id = setting.id,
                    isEditAvailable = setting.isEditAvailable,
                    isChanged = setting.name != value
                )
                listener.onSettingChanged(item)
                (itemView.context as FragmentActivity).hideKeyboard()
            }
        }
    }

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(setting: SettingUiModel) {
            itemView.findViewById<AppCompatTextView>(R.id.step_name_item).text = setting.type
            // name is used as an index into the split list, so it must parse as an Int in range:
            // with values "Low,Mid,High" and name "1" the row shows "Mid". With null values the
            // text is left as the layout or a previous bind set it.
            setting.values?.split(",")
                ?.let { values ->
                    itemView.findViewById<AppCompatTextView>(R.id.step_item_value).text =
                        values[setting.name.toInt()]
                }

            itemView.findViewById<AppCompatImageView>(R.id.select_iv)
                .setVisible(setting.isEditAvailable)

            itemView.findViewById<AppCompatImageView>(R.id.select_iv).onClick {
                listener.onChoiceClick(setting)
            }

        }

    }
}
