package it.android.app.ui.view.base.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.android.app.ui.view.base.item.ListItem

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Does nothing. Subclasses call super, then cast any to their type.
     */
    open fun bind(any: ListItem, position: Int, flag: Int) {

    }
}
