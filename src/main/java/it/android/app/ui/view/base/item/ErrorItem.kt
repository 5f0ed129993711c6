/*
 * List row model for an error state, holding optional title and subtitle text.
 */
package it.android.app.ui.view.base.item

import com.android.core.view.base.list.BaseListAdapter.ViewType

open class ErrorItem : ListItem() {

    var title: String? = null
    var subtitle: String? = null

    override fun getViewType(): Int = ViewType.error
}
