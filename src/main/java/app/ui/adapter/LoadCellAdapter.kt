/*
 * Shows load-cell rows in a RecyclerView, choosing a title or value holder for each row by its
 * model type. setItems replaces the list and redraws every row. getItemViewType tags each row,
 * onCreateViewHolder inflates the same item_data layout for both tags, and onBindViewHolder casts
 * the row to the matching model. Both holders style the same two text views, so the settings
 * applied in bind are what make the rows look different.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.cabcontrol.R.color as ColorRes
import com.talrivex.cabcontrol.R.id as IdRes
import com.talrivex.cabcontrol.R.layout as LayoutRes
import app.loadcell.model.LoadCellTitleUiModel
import app.loadcell.model.LoadCellUiModel
import app.loadcell.model.LoadCellValueUiModel
import java.util.Locale

class LoadCellAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<LoadCellUiModel> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a title maps to VALUE, and onBindViewHolder then casts it to
        // LoadCellValueUiModel.
        return if (items[position] is LoadCellTitleUiModel) ViewType.TITLE.value else ViewType.VALUE.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type comes from getItemViewType for the same position, so the holder check
        // and the model cast match.
        if (holder is TitleViewHolder) {
            holder.bind(items[position] as LoadCellTitleUiModel)
        } else {
            (holder as ValueViewHolder).bind(items[position] as LoadCellValueUiModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ViewType.TITLE.value) {
            val titleView = LayoutInflater.from(parent.context).inflate(LayoutRes.item_data, parent, false)
            TitleViewHolder(titleView)
        } else {
            val valueView = LayoutInflater.from(parent.context).inflate(LayoutRes.item_data, parent, false)
            ValueViewHolder(valueView)
        }

    /**
     * Keeps the given list reference and redraws every row, with no diffing.
     */
    fun setItems(values: List<LoadCellUiModel>) {
        this.items = values
        notifyDataSetChanged()
    }

    /**
     * Drops the title row; for example, the five-row firmware list yields its four scale rows.
     */
    fun getValueItems(): List<LoadCellValueUiModel> = items.filterIsInstance<LoadCellValueUiModel>()

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(value: LoadCellTitleUiModel) {
            itemView.findViewById<AppCompatTextView>(IdRes.item_first_value_tv).apply {
                // Value rows never set a colour, and recycling stays within one view type, so this
                // title styling never leaks into value rows.
                setTextColor(ContextCompat.getColor(itemView.context, ColorRes.titleText))
                typeface = Typeface.DEFAULT_BOLD
                textSize = 16f
                // Upper-casing with Locale.ROOT keeps the result the same whatever the device
                // language.
                text = itemView.context.getString(value.titleFirst).uppercase(Locale.ROOT)
            }

            itemView.findViewById<AppCompatTextView>(IdRes.item_second_value_tv).apply {
                setTextColor(ContextCompat.getColor(itemView.context, ColorRes.titleText))
                typeface = Typeface.DEFAULT_BOLD
                textSize = 16f
                text = itemView.context.getString(value.titleSecond).uppercase(Locale.ROOT)
            }
        }
    }

    inner class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(value: LoadCellValueUiModel) {
            itemView.findViewById<AppCompatTextView>(IdRes.item_first_value_tv).apply {
                textSize = 14f
                text = value.title
            }
            itemView.findViewById<AppCompatTextView>(IdRes.item_second_value_tv).apply {
                textSize = 14f
                text = value.value
                typeface = Typeface.DEFAULT_BOLD
            }

            // Both branches set visibility because a recycled holder may still carry the previous
            // row's GONE.
            if (value.isLast) {
                itemView.findViewById<View>(IdRes.horizontal_separator).visibility = View.GONE
            } else {
                itemView.findViewById<View>(IdRes.horizontal_separator).visibility = View.VISIBLE
            }
        }
    }

    enum class ViewType(val value: Int) {
        TITLE(1),
        VALUE(2)
    }
}
