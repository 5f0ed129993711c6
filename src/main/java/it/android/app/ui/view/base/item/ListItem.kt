/*
 * Serializable base row model whose default view type is -1.
 */
package it.android.app.ui.view.base.item

import java.io.Serializable

open class ListItem : Serializable {
    open fun getViewType(): Int = -1
}
