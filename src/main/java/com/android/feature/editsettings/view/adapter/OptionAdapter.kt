/*
 * Lists SettingOption entries, showing each displayValue with a check icon only on selected ones,
 * and reports the tapped option through an OptionClickListener. update swaps the list and listener
 * together and rebinds every row, so until the first update the list is empty and nothing can be
 * tapped.
 */
package com.android.feature.editsettings.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.edit.feature.R
import app.settings.model.SettingOption
import app.ui.helpers.onClick

class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OptionClickListener {
        fun onOptionClick(option: SettingOption)
    }

    private var items: List<SettingOption> = listOf()
    /**
     * Kept apart from the holders and read only at click time.
     */
    private var listener: OptionClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.settings_option,
                parent,
                false
            )
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val choiceHolder = holder as OptionViewHolder
        choiceHolder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun update(values: List<SettingOption>, listener: OptionClickListener) {
        this.items = values
        this.listener = listener
        notifyDataSetChanged()
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(value: SettingOption) {
            itemView.findViewById<AppCompatTextView>(R.id.item_name_tv).text = value.displayValue
            itemView.findViewById<AppCompatImageView>(R.id.confirm_edit_iv)
                .setVisibility(if (value.isSelected) View.VISIBLE else View.GONE)
            // The listener is looked up when the tap happens, so a listener from a later update
            // applies to rows already on screen.
            itemView.onClick {
                listener?.onOptionClick(value)
            }
        }
    }
}
