/*
 * A pairing-list row that holds a device name and address, with equality defined by those two
 * fields, as a data class would define it.
 */
package app.ui.model

import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListAdapter
import it.android.app.ui.view.base.item.ListItem

class DeviceBluetoothUiModel(
    val name: String,
    val address: String
) : ListItem() {

    /**
     * Every instance reports the same view type, so the adapter draws all of these rows with one
     * layout.
     */
    override fun getViewType(): Int = PairingDeviceListAdapter.ViewTypes.itemType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceBluetoothUiModel) return false

        if (name != other.name) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines both fields with the usual 31 multiplier; equal name and address always give
        // equal hashes, which keeps hashCode consistent with equals.
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceBluetoothUiModel(name=$name, address=$address)"
    }

}
