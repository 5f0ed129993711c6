package app.connection.repository

import io.reactivex.Observable
import io.reactivex.Single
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
 * Device queries, settings and commands. Most calls return Observable; observeAdapterState and
 * sendCommand return Single instead.
 */
interface DeviceRepository {
    fun getLastDevice(): Observable<Device>

    fun getDeviceByAddress(macAddress: String): Observable<Device>

    fun getActiveDevice(): Observable<Device>

    fun getConnectedDevice(): Observable<Device>

    fun getDeviceInfo(): Observable<DeviceInfo>

    fun getDeviceStatus(): Observable<DeviceStatus>

    fun getCapabilities(): Observable<Capabilities>

    fun isNotificationEnabled(): Observable<Boolean>

    fun setNotificationEnabled(enabled: Boolean): Observable<Boolean>

    fun getFirmwareState(): Observable<FirmwareState>

    fun observeAdapterState(): Single<Boolean>

    fun isScanning(): Observable<Boolean>

    fun isConnected(): Observable<Boolean>

    fun isBonded(): Observable<Boolean>

    fun isReady(): Observable<Boolean>

    /**
     * Takes an explicit address, unlike isBonded, which reports on the current device.
     */
    fun isPaired(macAddress: String): Observable<Boolean>

    fun getSavedAddress(): Observable<String>

    fun getSavedName(): Observable<String>

    fun getCommandList(): Observable<List<SettingGroup>>

    fun getSettingsList(): Observable<List<SettingGroup>>

    fun sendCommand(commandEntity: Command): Single<Boolean>

    /**
     * Settings go as a list, while a command goes as a single Command.
     */
    fun sendSettings(settings: List<Setting>): Observable<Boolean>

    fun getStatus(): Observable<ScaleDiagnostics>
}
