/*
 * Declares StickyHeaderHandler, through which an adapter binds a sticky header view for a
 * position.
 */
package com.android.core.view.base.list

/**
 * Holds the contract of an adapter whose header rows may be drawn as sticky headers.
 */
class StickyHeadersLinearLayoutManager {
    interface StickyHeaderHandler {
        fun setupStickyHeaderView(stickyHeader: android.view.View, position: Int)
    }
}
