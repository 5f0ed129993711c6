/*
 * Feeds a RecyclerView from a flat list of ListItem, where each item's getViewType picks the
 * holder to build. Four reserved negative view types (loading, error, empty, divider) get holders
 * built here from fixed layouts. Every other type goes to the subclass's createItemViewHolder.
 * setItems fills the list and stores the click listener given to holders created afterwards.
 */
package com.android.core.view.base.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.cabcontrol.R.layout as ListLayouts
import it.android.app.ui.view.base.holder.BaseViewHolder
import it.android.app.ui.view.base.holder.EmptyViewHolder
import it.android.app.ui.view.base.holder.ErrorViewHolder
import it.android.app.ui.view.base.holder.HeaderViewHolder
import it.android.app.ui.view.base.holder.LayoutViewHolder
import it.android.app.ui.view.base.item.ListItem

/**
 * Also acts as a sticky-header handler for StickyHeadersLinearLayoutManager; the setup hook here
 * does nothing, so a subclass overrides it if a header needs binding.
 */
abstract class BaseListAdapter(private val ctx: Context) : RecyclerView.Adapter<BaseViewHolder>(),
    StickyHeadersLinearLayoutManager.StickyHeaderHandler {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(ctx)
    /**
     * Set only through setItems and null until then, so holders created before the first call
     * receive null.
     */
    protected var itemListener: ItemClickListener? = null
        private set
    private val items: MutableList<ListItem> = mutableListOf()

    /**
     * Replaces the whole list rather than merging, so passing an empty list clears the adapter;
     * notifyDataSetChanged makes every visible row rebind.
     */
    fun setItems(list: List<ListItem>, listener: ItemClickListener?) {
        this.itemListener = listener
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.count()
    /**
     * The item chooses its row type; values from ViewType are routed to the built-in holders in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Passes the total count along with the position so a holder can compare the two, for
        // example position == itemCount - 1 for the last row.
        holder.bind(this.items[position], position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == ViewType.loading) {
            val view = this.layoutInflater.inflate(ListLayouts.loading, parent, false)
            return LayoutViewHolder(view, layoutInflater, this.itemListener)
        }

        if (viewType == ViewType.error) {
            val view = this.layoutInflater.inflate(ListLayouts.error, parent, false)
            return ErrorViewHolder(view, this.itemListener)
        }

        if (viewType == ViewType.empty) {
            val view = this.layoutInflater.inflate(ListLayouts.empty, parent, false)
            return EmptyViewHolder(view, this.itemListener)
        }

        if (viewType == ViewType.divider) {
            val view = this.layoutInflater.inflate(ListLayouts.divider, parent, false)
            return HeaderViewHolder(view, this.itemListener)
        }

        // Any view type not listed in ViewType, for example 0 or a positive value, falls through
        // to the subclass.
        return createItemViewHolder(parent, viewType)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun setupStickyHeaderView(stickyHeader: View, position: Int) {
        // Nothing to set up for sticky headers
    }

    /**
     * Reserved values checked in onCreateViewHolder before delegating; a subclass type equal to
     * one of them would get the built-in holder instead.
     */
    object ViewType {
        val empty = -1
        val loading = -2
        val error = -3
        val divider = -4
    }

    /**
     * Handed to every holder built here; how a click reaches it is up to the holder.
     */
    interface ItemClickListener {
        fun onItemClick(item: ListItem, position: Int)
    }
}
