/*
 * Binds an EmptyItem row into a recycled view. It casts the row, fills the empty_title and
 * empty_subtitle text views, and makes the whole row clickable. A click reports the item and its
 * position to an optional listener.
 */
package it.android.app.ui.view.base.holder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.android.core.view.base.list.BaseListAdapter.ItemClickListener
import it.android.app.R
import it.android.app.ui.view.base.item.EmptyItem
import it.android.app.ui.view.base.item.ListItem

open class EmptyViewHolder(
    itemView: View,
    val listener: ItemClickListener?
) : BaseViewHolder(itemView) {

    override fun bind(row: ListItem, position: Int, itemCount: Int) {
        super.bind(row, position, itemCount)
        // Fails with ClassCastException unless the adapter sends only EmptyItem rows to this
        // holder.
        val item = row as EmptyItem

        val title = itemView.findViewById<AppCompatTextView>(R.id.empty_title)
        title.text = item.title

        val subtitle = itemView.findViewById<AppCompatTextView>(R.id.empty_subtitle)
        subtitle.text = item.subtitle

        itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }
}
