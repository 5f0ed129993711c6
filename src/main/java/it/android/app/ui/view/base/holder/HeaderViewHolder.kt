/*
 * Binds a HeaderItem row without setting any content. It only makes the row report clicks, with
 * the item and bind-time position, to an optional listener.
 */
package it.android.app.ui.view.base.holder

import android.view.View
import com.android.core.view.base.list.BaseListAdapter.ItemClickListener
import it.android.app.ui.view.base.item.HeaderItem
import it.android.app.ui.view.base.item.ListItem

open class HeaderViewHolder(
    itemView: View,
    val listener: ItemClickListener?
) : BaseViewHolder(itemView) {

    override fun bind(row: ListItem, position: Int, itemCount: Int) {
        super.bind(row, position, itemCount)
        val item = row as HeaderItem

        itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }
}
