package app.connection.repository

import g.a.k_2
import g.a.r
import app.connection.datasource.BluetoothDataSource
import app.connection.datasource.PreferenceDataSource
import app.connection.entity.Capabilities
import app.connection.entity.Command
import app.connection.entity.Device
import app.connection.entity.DeviceInfo
import app.connection.entity.DeviceStatus
import app.connection.entity.FirmwareState
import app.connection.entity.ScaleDiagnostics
import app.connection.entity.Setting
import app.connection.entity.SettingGroup

/**
 * Delegates every call. Device state, settings and commands go to bluetoothDataSource. The
 * notification flag, pairing record, saved address and saved name go to preferenceDataSource.
 */
open class DeviceRepositoryImpl(
    private val bluetoothDataSource: BluetoothDataSource,
    private val preferenceDataSource: PreferenceDataSource
) : DeviceRepository {

    override fun getLastDevice(): k_2<Device> {
        return bluetoothDataSource.getLastDevice()
    }

    override fun getDeviceByAddress(macAddress: String): k_2<Device> {
        return bluetoothDataSource.getDeviceByAddress(macAddress)
    }

    override fun getActiveDevice(): k_2<Device> {
        return bluetoothDataSource.getActiveDevice()
    }

    override fun getConnectedDevice(): k_2<Device> {
        return bluetoothDataSource.getConnectedDevice()
    }

    override fun getDeviceInfo(): k_2<DeviceInfo> {
        return bluetoothDataSource.getDeviceInfo()
    }

    override fun getDeviceStatus(): k_2<DeviceStatus> {
        return bluetoothDataSource.getDeviceStatus()
    }

    override fun getCapabilities(): k_2<Capabilities> {
        return bluetoothDataSource.getCapabilities()
    }

    override fun isNotificationEnabled(): k_2<Boolean> {
        return preferenceDataSource.isNotificationEnabled()
    }

    override fun setNotificationEnabled(enabled: Boolean): k_2<Boolean> {
        return preferenceDataSource.setNotificationEnabled(enabled)
    }

    override fun getFirmwareState(): k_2<FirmwareState> {
        return bluetoothDataSource.getFirmwareState()
    }

    override fun observeAdapterState(): r<Boolean> {
        return bluetoothDataSource.observeAdapterState()
    }

    override fun isScanning(): k_2<Boolean> {
        return bluetoothDataSource.isScanning()
    }

    override fun isConnected(): k_2<Boolean> {
        return bluetoothDataSource.isConnected()
    }

    override fun isBonded(): k_2<Boolean> {
        return bluetoothDataSource.isBonded()
    }

    override fun isReady(): k_2<Boolean> {
        return bluetoothDataSource.isReady()
    }

    /**
     * Reads the stored pairing record from preferences, not the Bluetooth bond state that isBonded
     * reports.
     */
    override fun isPaired(macAddress: String): k_2<Boolean> {
        return preferenceDataSource.isPaired(macAddress)
    }

    override fun getSavedAddress(): k_2<String> {
        return preferenceDataSource.getSavedAddress()
    }

    override fun getSavedName(): k_2<String> {
        return preferenceDataSource.getSavedName()
    }

    override fun getCommandList(): k_2<List<SettingGroup>> {
        return bluetoothDataSource.getCommandList()
    }

    override fun getSettingsList(): k_2<List<SettingGroup>> {
        return bluetoothDataSource.getSettingsList()
    }

    override fun sendCommand(commandEntity: Command): r<Boolean> {
        return bluetoothDataSource.sendCommand(commandEntity)
    }

    override fun sendSettings(settings: List<Setting>): k_2<Boolean> {

        // Each setting is sent as a concatenated <Setting> XML element
        var value = """"""
        // An empty list leaves value empty, and that empty string is still passed to sendSettings.
        for (setting in settings) {
            // Elements are appended back to back with no separator or root element, e.g. two
            // settings give <Setting>…</Setting><Setting>…</Setting>.
            value += """<Setting>"""
            // Properties are interpolated through string templates, so a null property is written
            // as the text null.
            value += """<Name>${setting.name}</Name>"""
            value += """<Values>${setting.values}</Values>"""
            value += """<Range>${setting.range}</Range>"""
            // CValue carries setting.value. Keep the Name, Values, Range, CValue, Id, Type order
            // unchanged.
            value += """<CValue>${setting.value}</CValue>"""
            value += """<Id>${setting.id}</Id>"""
            value += """<Type>${setting.type}</Type>"""
            value += """</Setting>"""
        }
        return bluetoothDataSource.sendSettings(value)
    }

    override fun getStatus(): k_2<ScaleDiagnostics> {
        return bluetoothDataSource.getStatus()
    }
}
