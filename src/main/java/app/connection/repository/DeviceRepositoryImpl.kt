/*
 * Implements DeviceRepository as a thin adapter over two injected sources. Only sendSettings does
 * work of its own: it turns a list of Setting objects into one XML-like string before uploading
 * it. No method caches results or keeps state beyond the two sources. Each call returns the
 * source's stream as is, so subscription timing, threading and errors are decided by the source.
 * Some names differ from the source methods they reach. isSlDevice and saveSlDevice map to the
 * device-type flag, checkSlDevice to getSettingsCheckObservable, and scanClDevices to scanDevices.
 */
package app.connection.repository

import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.Single
import app.connection.datasource.BluetoothDataSource
import app.connection.datasource.PreferenceDataSource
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
 * Delegates every call. Device state, settings and commands go to bluetoothDataSource. The
 * SL-device flag, the saved scale address and the CL address go to preferenceDataSource.
 */
open class DeviceRepositoryImpl(
    private val bluetoothDataSource: BluetoothDataSource,
    private val preferenceDataSource: PreferenceDataSource
) : DeviceRepository {

    override fun disconnect(): Observable<Device> {
        return bluetoothDataSource.disconnect()
    }

    override fun connect(macAddress: String): Observable<Device> {
        return bluetoothDataSource.connect(macAddress)
    }

    override fun getConnectionStateObservable(): Observable<Device> {
        return bluetoothDataSource.getConnectionStateObservable()
    }

    override fun unpair(): Observable<Device> {
        return bluetoothDataSource.unpair()
    }

    override fun getSettingDownloadObservable(): Observable<DeviceInfo> {
        return bluetoothDataSource.getSettingDownloadObservable()
    }

    override fun getScaleStateObservable(): Observable<DeviceStatus> {
        return bluetoothDataSource.getScaleStateObservable()
    }

    override fun getSettingUploadObservable(): Observable<Capabilities> {
        return bluetoothDataSource.getSettingUploadObservable()
    }

    override fun isSlDevice(): Observable<Boolean> {
        // Reads the saved device-type flag; nothing is asked of the device here.
        return preferenceDataSource.getDeviceTypeFlag()
    }

    override fun saveSlDevice(isSlDevice: Boolean): Observable<Boolean> {
        return preferenceDataSource.setDeviceTypeFlag(isSlDevice)
    }

    override fun getGrossWeightObservable(): Observable<FirmwareState> {
        return bluetoothDataSource.getGrossWeightObservable()
    }

    override fun requestAllSettings(): Single<Boolean> {
        return bluetoothDataSource.requestAllSettings()
    }

    override fun requestDeviceSettings(): Observable<Boolean> {
        return bluetoothDataSource.requestDeviceSettings()
    }

    override fun writeOpstatSettings(): Observable<Boolean> {
        return bluetoothDataSource.writeOpstatSettings()
    }

    override fun writeRemoteSettings(): Observable<Boolean> {
        return bluetoothDataSource.writeRemoteSettings()
    }

    override fun checkSlDevice(): Observable<Boolean> {
        // Asks over Bluetooth through the settings-check stream, unlike isSlDevice, which only
        // reads the flag kept in preferences.
        return bluetoothDataSource.getSettingsCheckObservable()
    }

    /**
     * Saves macAddress in preferences as the scale's address and emits whether the write
     * succeeded.
     */
    override fun saveMacAddress(macAddress: String): Observable<Boolean> {
        return preferenceDataSource.saveMacAddress(macAddress)
    }

    override fun getClDeviceAddress(): Observable<String> {
        // Reads a CL address kept apart from the scale address that saveMacAddress and
        // getMacAddress use.
        return preferenceDataSource.getClMacAddress()
    }

    override fun getMacAddress(): Observable<String> {
        return preferenceDataSource.getMacAddress()
    }

    override fun scanClDevices(): Observable<List<SettingGroup>> {
        // The CL scan calls the source's scanDevices, while scanScaleDevices calls a separately
        // named source method.
        return bluetoothDataSource.scanDevices()
    }

    override fun scanScaleDevices(): Observable<List<SettingGroup>> {
        return bluetoothDataSource.scanScaleDevices()
    }

    override fun sendCommand(commandEntity: Command): Single<Boolean> {
        return bluetoothDataSource.sendCommand(commandEntity)
    }

    /**
     * Builds one string from all settings and uploads it. For one setting with name A<B, values 1,
     * range 0-5, cValue 1, id 7 and type int, the text is
     * <Setting><Name>A&lt;B</Name><Values>1</Values><Range>0-5</Range><CValue>1</CValue><Id>7</Id><Type>int</Type></Setting>.
     */
    override fun sendSettings(settings: List<Setting>): Observable<Boolean> {

        // Each setting is sent as a concatenated <Setting> XML element
        var value = """"""
        for (setting in settings) {
            value += """<Setting>"""
            // Properties are interpolated through string templates, so a null property is written
            // as the text null; &, <, >, ' and " are written as XML entities.
            value += """<Name>${escape(setting.name)}</Name>"""
            value += """<Values>${escape(setting.values)}</Values>"""
            value += """<Range>${escape(setting.range)}</Range>"""
            // CValue carries setting.cValue. Keep the Name, Values, Range, CValue, Id, Type order
            // unchanged.
            value += """<CValue>${escape(setting.cValue)}</CValue>"""
            // Id is the only field written without escape, as the template text of setting.id.
            value += """<Id>${setting.id}</Id>"""
            value += """<Type>${escape(setting.type)}</Type>"""
            value += """</Setting>"""
        }
        // All elements go up in one call with no enclosing root element; an empty list uploads an
        // empty string.
        return bluetoothDataSource.uploadSettings(value)
    }

    /**
     * Keeps null as null instead of encoding it, which leaves the template to write the text null.
     */
    private fun escape(text: String?) = text?.let(TextUtils::htmlEncode)

    override fun getDiagnosticsObservable(): Observable<ScaleDiagnostics> {
        return bluetoothDataSource.getDiagnosticsObservable()
    }
}
