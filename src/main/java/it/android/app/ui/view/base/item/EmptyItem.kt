/*
 * List row model for an empty state, with optional title and subtitle texts.
 */
package it.android.app.ui.view.base.item

import com.android.core.view.base.list.BaseListAdapter.ViewType

open class EmptyItem : ListItem() {

    var title: String? = null
    var subtitle: String? = null

    override fun getViewType(): Int = ViewType.empty
}
