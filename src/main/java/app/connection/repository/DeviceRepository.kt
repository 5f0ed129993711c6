/*
 * Defines the contract callers use to manage a device link by MAC address. Through it they follow
 * status, settings, weight and diagnostics streams, send settings and commands, and read or store
 * a device-type flag and addresses. Four calls emit Device values: connect, disconnect, unpair and
 * getConnectionStateObservable. A caller can therefore follow connection changes through any of
 * them. DeviceRepositoryImpl implements it by delegating to a Bluetooth source and a preference
 * source.
 */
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
 * Device queries, settings and commands. Most calls return Observable; requestAllSettings and
 * sendCommand return Single instead.
 */
interface DeviceRepository {
    fun disconnect(): Observable<Device>

    fun connect(macAddress: String): Observable<Device>

    fun getConnectionStateObservable(): Observable<Device>

    fun unpair(): Observable<Device>

    fun getSettingDownloadObservable(): Observable<DeviceInfo>

    fun getScaleStateObservable(): Observable<DeviceStatus>

    fun getSettingUploadObservable(): Observable<Capabilities>

    /**
     * In DeviceRepositoryImpl this reads the flag stored by saveSlDevice, while checkSlDevice asks
     * the device through its settings-check stream.
     */
    fun isSlDevice(): Observable<Boolean>

    fun saveSlDevice(isSlDevice: Boolean): Observable<Boolean>

    fun getGrossWeightObservable(): Observable<FirmwareState>

    fun requestAllSettings(): Single<Boolean>

    fun requestDeviceSettings(): Observable<Boolean>

    fun writeOpstatSettings(): Observable<Boolean>

    fun writeRemoteSettings(): Observable<Boolean>

    fun checkSlDevice(): Observable<Boolean>

    /**
     * Takes an explicit address, unlike getMacAddress, which reads the saved one.
     */
    fun saveMacAddress(macAddress: String): Observable<Boolean>

    /**
     * Returns the CL device address, kept apart from the scale address that saveMacAddress stores
     * and getMacAddress reads.
     */
    fun getClDeviceAddress(): Observable<String>

    fun getMacAddress(): Observable<String>

    fun scanClDevices(): Observable<List<SettingGroup>>

    fun scanScaleDevices(): Observable<List<SettingGroup>>

    fun sendCommand(commandEntity: Command): Single<Boolean>

    fun sendSettings(settings: List<Setting>): Observable<Boolean>

    fun getDiagnosticsObservable(): Observable<ScaleDiagnostics>
}
