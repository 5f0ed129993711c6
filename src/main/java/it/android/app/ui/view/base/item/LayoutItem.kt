/*
 * Row model naming a layout resource, reported under the loading view type.
 */
package it.android.app.ui.view.base.item

import com.android.core.view.base.list.BaseListAdapter.ViewType

open class LayoutItem : ListItem() {

    var layoutResId: Int = 0

    override fun getViewType(): Int = ViewType.loading
}
