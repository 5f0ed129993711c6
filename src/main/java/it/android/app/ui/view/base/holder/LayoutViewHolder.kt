/*
 * Binds a LayoutItem by replacing the row's children with a fresh inflation of the item's layout
 * resource. It then wires row clicks to an optional listener.
 */
package it.android.app.ui.view.base.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.core.view.base.list.BaseListAdapter.ItemClickListener
import it.android.app.ui.view.base.item.LayoutItem
import it.android.app.ui.view.base.item.ListItem

open class LayoutViewHolder(
    itemView: View,
    private val layoutInflater: LayoutInflater,
    val listener: ItemClickListener?
) : BaseViewHolder(itemView) {

    override fun bind(row: ListItem, position: Int, itemCount: Int) {
        super.bind(row, position, itemCount)
        val item = row as LayoutItem

        val container = itemView as ViewGroup
        // Clearing first stops recycled rows from stacking earlier layouts; itemView must be a
        // ViewGroup or the cast throws.
        container.removeAllViews()
        // Passing the container as parent without attaching applies its layout params before
        // addView.
        val v = layoutInflater.inflate(item.layoutResId, container, false)
        container.addView(v)

        itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }
}
