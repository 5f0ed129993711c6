/*
 * Declares the scale link as Rx streams. Commands and setting requests answer with a Single or
 * Observable of success. Connect, disconnect and unpair emit Device states. The scale's ongoing
 * output arrives on the getter streams, typed by what it carries: reading progress as Capabilities
 * from getSettingUploadObservable, sending progress as DeviceInfo from
 * getSettingDownloadObservable, the four load-cell values as FirmwareState from
 * getGrossWeightObservable, and display updates as DeviceStatus.
 */
package app.connection.datasource

import app.connection.entity.Capabilities
import app.connection.entity.Command
import app.connection.entity.Device
import app.connection.entity.DeviceInfo
import app.connection.entity.DeviceStatus
import app.connection.entity.FirmwareState
import app.connection.entity.ScaleDiagnostics
import app.connection.entity.SettingGroup
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Bluetooth link to the scale: scanning, connecting, commands, settings and the streams the
 * scale sends.
 */
interface BluetoothDataSource {
    fun sendCommand(commandEntity: Command): Single<Boolean>

    fun requestAllSettings(): Single<Boolean>

    fun uploadSettings(settingsString: String): Observable<Boolean>

    fun requestDeviceSettings(): Observable<Boolean>

    fun unpair(): Observable<Device>

    fun scanDevices(): Observable<List<SettingGroup>>

    fun scanScaleDevices(): Observable<List<SettingGroup>>

    fun disconnect(): Observable<Device>

    fun getDiagnosticsObservable(): Observable<ScaleDiagnostics>

    fun getScaleStateObservable(): Observable<DeviceStatus>

    fun connect(macAddress: String): Observable<Device>

    fun getConnectionStateObservable(): Observable<Device>

    fun getSettingUploadObservable(): Observable<Capabilities>

    fun getSettingDownloadObservable(): Observable<DeviceInfo>

    fun getGrossWeightObservable(): Observable<FirmwareState>

    fun getSettingsCheckObservable(): Observable<Boolean>

    fun writeOpstatSettings(): Observable<Boolean>

    fun writeRemoteSettings(): Observable<Boolean>
}
