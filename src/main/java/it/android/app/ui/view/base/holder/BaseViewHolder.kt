package it.android.app.ui.view.base.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.android.app.ui.view.base.item.ListItem

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Does nothing. Subclasses call super, then cast row to their type.
     */
    open fun bind(row: ListItem, position: Int, itemCount: Int) {

    }
}
