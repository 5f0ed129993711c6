/*
 * Header row model reporting the adapter's divider view type, with no data.
 */
package it.android.app.ui.view.base.item

import com.android.core.view.base.list.BaseListAdapter.ViewType

open class HeaderItem : ListItem() {
    override fun getViewType(): Int = ViewType.divider
}
