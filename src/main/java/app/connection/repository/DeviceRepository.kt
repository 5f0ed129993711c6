package app.connection.repository

import io.reactivex.Observable as k_2
import io.reactivex.Single as r
import app.connection.entity.Capabilities
import app.connection.entity.Command
import app.connection.entity.Device
import app.connection.entity.DeviceInfo
import app.connection.entity.DeviceStatus
import app.connection.entity.FirmwareState
import app.connection.entity.ScaleDiagnostics
import app.setting.Setting
import app.connection.entity.SettingGroup

/**
 * Device queries, settings and commands. Most calls return k_2; observeAdapterState and
 * sendCommand return r instead.
 */
interface DeviceRepository {
    fun getLastDevice(): k_2<Device>

    fun getDeviceByAddress(macAddress: String): k_2<Device>

    fun getActiveDevice(): k_2<Device>

    fun getConnectedDevice(): k_2<Device>

    fun getDeviceInfo(): k_2<DeviceInfo>

    fun getDeviceStatus(): k_2<DeviceStatus>

    fun getCapabilities(): k_2<Capabilities>

    fun isNotificationEnabled(): k_2<Boolean>

    fun setNotificationEnabled(enabled: Boolean): k_2<Boolean>

    fun getFirmwareState(): k_2<FirmwareState>

    fun observeAdapterState(): r<Boolean>

    fun isScanning(): k_2<Boolean>

    fun isConnected(): k_2<Boolean>

    fun isBonded(): k_2<Boolean>

    fun isReady(): k_2<Boolean>

    /**
     * Takes an explicit address, unlike isBonded, which reports on the current device.
     */
    fun isPaired(macAddress: String): k_2<Boolean>

    fun getSavedAddress(): k_2<String>

    fun getSavedName(): k_2<String>

    fun getCommandList(): k_2<List<SettingGroup>>

    fun getSettingsList(): k_2<List<SettingGroup>>

    fun sendCommand(commandEntity: Command): r<Boolean>

    /**
     * Settings go as a list, while a command goes as a single Command.
     */
    fun sendSettings(settings: List<Setting>): k_2<Boolean>

    fun getStatus(): k_2<ScaleDiagnostics>
}
