/*
 * Shows NumberRange bands by their label in a list and reports the tapped band to a
 * StepClickListener. update replaces the bands and the listener together and rebinds every row.
 */
package com.android.feature.editsettings.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.edit.feature.R
import com.android.feature.editsettings.view.NumberRange

class StepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface StepClickListener {
        fun onStepClicked(step: NumberRange)
    }

    private var steps: List<NumberRange> = listOf()
    private var listener: StepClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_item, parent, false)
        // The listener is copied into each holder when the holder is created, so holders made
        // before a later update keep the listener they were built with.
        return StepViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val choiceHolder = holder as StepViewHolder
        choiceHolder.bind(steps[position])
    }

    override fun getItemCount(): Int = steps.size

    fun update(data: List<NumberRange>, listener: StepClickListener) {
        this.steps = data
        this.listener = listener
        notifyDataSetChanged()
    }

    inner class StepViewHolder(itemView: View, val listener: StepClickListener?) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(step: NumberRange) {
            itemView.findViewById<AppCompatTextView>(R.id.step_name_item).text = step.label
            // Each bind sets a new click handler, so a recycled row reports the band it now shows.
            itemView.setOnClickListener { listener?.onStepClicked(step) }
        }
    }
}
