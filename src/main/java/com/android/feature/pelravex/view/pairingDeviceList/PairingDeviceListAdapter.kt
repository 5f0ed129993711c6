/*
 * Renders each DeviceBluetoothUiModel row as its name in the item_devicelist layout and forwards
 * row taps to the adapter's itemListener. createItemViewHolder returns the binding holder only for
 * view type 0. Any other type gets a plain BaseViewHolder over the same layout, with no text and
 * no click.
 */
package com.android.feature.pelravex.view.pairingDeviceList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.modules.feature.pelravex.R.layout as LayoutIds
import app.modules.feature.pelravex.R.id as ViewIds
import app.ui.model.DeviceBluetoothUiModel
import com.android.core.view.base.list.BaseListAdapter
import app.ui.helpers.onClick
import it.android.app.ui.view.base.holder.BaseViewHolder
import it.android.app.ui.view.base.item.ListItem

open class PairingDeviceListAdapter (context: Context) : BaseListAdapter (context){

     object ViewTypes {
         val itemType : Int = 0
    }

    open class PairingDeviceViewHolder(itemView: View, private var rowClickListener: BaseListAdapter.ItemClickListener?) : BaseViewHolder(itemView) {

        override fun bind(row: ListItem, position: Int, itemCount: Int) {
            super.bind(row, position, itemCount)
            val item = itemView.findViewById<TextView>(ViewIds.title)
            // The cast throws ClassCastException if a row of another ListItem type reaches this
            // holder.
            val device = row as DeviceBluetoothUiModel
            item.text = device.name
            // With a null listener the row is shown but has no click handler. The handler is set
            // again on each bind, so the position it reports stays current.
            rowClickListener?.run {
                itemView.onClick {
                    onItemClick(row, position)
                }
            }
        }
    }
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int) : BaseViewHolder{
            when (viewType) {
                ViewTypes.itemType ->  {
                    return PairingDeviceViewHolder(layoutInflater.inflate(LayoutIds.item_devicelist, parent, false), itemListener)
                }

            }
            return BaseViewHolder(layoutInflater.inflate(LayoutIds.item_devicelist, parent, false))
        }

    }
