/*
 * Binds an ErrorItem row by casting it, showing its title and subtitle in error_title and
 * error_subtitle, and reporting whole-row clicks to an optional listener.
 */
package it.android.app.ui.view.base.holder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.android.core.view.base.list.BaseListAdapter.ItemClickListener
import it.android.app.R
import it.android.app.ui.view.base.item.ErrorItem
import it.android.app.ui.view.base.item.ListItem

open class ErrorViewHolder(
    itemView: View,
    val listener: ItemClickListener?
) : BaseViewHolder(itemView) {

    override fun bind(row: ListItem, position: Int, itemCount: Int) {
        super.bind(row, position, itemCount)
        val item = row as ErrorItem

        val title = itemView.findViewById<AppCompatTextView>(R.id.error_title)
        title.text = item.title

        val subtitle = itemView.findViewById<AppCompatTextView>(R.id.error_subtitle)
        subtitle.text = item.subtitle

        // The lambda captures position at bind time, so a click reports that value even if rows
        // later move without a rebind.
        itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }
}
