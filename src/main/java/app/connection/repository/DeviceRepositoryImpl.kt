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
 * notification flag, pairing record, saved address and saved name go to preferenceDataSource.
 */
open class DeviceRepositoryImpl(
    private val bluetoothDataSource: BluetoothDataSource,
    private val preferenceDataSource: PreferenceDataSource
) : DeviceRepository {

    override fun getLastDevice(): Observable<Device> {
        return bluetoothDataSource.disconnect()
    }

    override fun getDeviceByAddress(macAddress: String): Observable<Device> {
        return bluetoothDataSource.connect(macAddress)
    }

    override fun getActiveDevice(): Observable<Device> {
        return bluetoothDataSource.getConnectionStateObservable()
    }

    override fun getConnectedDevice(): Observable<Device> {
        return bluetoothDataSource.unpair()
    }

    override fun getDeviceInfo(): Observable<DeviceInfo> {
        return bluetoothDataSource.getSettingDownloadObservable()
    }

    override fun getDeviceStatus(): Observable<DeviceStatus> {
        return bluetoothDataSource.getScaleStateObservable()
    }

    override fun getCapabilities(): Observable<Capabilities> {
        return bluetoothDataSource.getSettingUploadObservable()
    }

    override fun isNotificationEnabled(): Observable<Boolean> {
        return preferenceDataSource.getDeviceTypeFlag()
    }

    override fun setNotificationEnabled(enabled: Boolean): Observable<Boolean> {
        return preferenceDataSource.setDeviceTypeFlag(enabled)
    }

    override fun getFirmwareState(): Observable<FirmwareState> {
        return bluetoothDataSource.getGrossWeightObservable()
    }

    override fun observeAdapterState(): Single<Boolean> {
        return bluetoothDataSource.requestAllSettings()
    }

    override fun isScanning(): Observable<Boolean> {
        return bluetoothDataSource.requestDeviceSettings()
    }

    override fun isConnected(): Observable<Boolean> {
        return bluetoothDataSource.writeOpstatSettings()
    }

    override fun isBonded(): Observable<Boolean> {
        return bluetoothDataSource.writeRemoteSettings()
    }

    override fun isReady(): Observable<Boolean> {
        return bluetoothDataSource.getSettingsCheckObservable()
    }

    /**
     * Saves macAddress in preferences as the scale's address and emits whether the write
     * succeeded.
     */
    override fun isPaired(macAddress: String): Observable<Boolean> {
        return preferenceDataSource.saveMacAddress(macAddress)
    }

    override fun getSavedAddress(): Observable<String> {
        return preferenceDataSource.getClMacAddress()
    }

    override fun getSavedName(): Observable<String> {
        return preferenceDataSource.getMacAddress()
    }

    override fun getCommandList(): Observable<List<SettingGroup>> {
        return bluetoothDataSource.scanDevices()
    }

    override fun getSettingsList(): Observable<List<SettingGroup>> {
        return bluetoothDataSource.scanScaleDevices()
    }

    override fun sendCommand(commandEntity: Command): Single<Boolean> {
        return bluetoothDataSource.sendCommand(commandEntity)
    }

    override fun sendSettings(settings: List<Setting>): Observable<Boolean> {

        // Each setting is sent as a concatenated <Setting> XML element
        var value = """"""
        // An empty list leaves value empty, and that empty string is still passed to sendSettings.
        for (setting in settings) {
            // Elements are appended back to back with no separator or root element, e.g. two
            // settings give <Setting>…</Setting><Setting>…</Setting>.
            value += """<Setting>"""
            // Properties are interpolated through string templates, so a null property is written
            // as the text null; &, <, >, ' and " are written as XML entities.
            value += """<Name>${escape(setting.name)}</Name>"""
            value += """<Values>${escape(setting.values)}</Values>"""
            value += """<Range>${escape(setting.range)}</Range>"""
            // CValue carries setting.cValue. Keep the Name, Values, Range, CValue, Id, Type order
            // unchanged.
            value += """<CValue>${escape(setting.cValue)}</CValue>"""
            value += """<Id>${setting.id}</Id>"""
            value += """<Type>${escape(setting.type)}</Type>"""
            value += """</Setting>"""
        }
        return bluetoothDataSource.uploadSettings(value)
    }

    private fun escape(text: String?) = text?.let(TextUtils::htmlEncode)

    override fun getStatus(): Observable<ScaleDiagnostics> {
        return bluetoothDataSource.getDiagnosticsObservable()
    }
}
