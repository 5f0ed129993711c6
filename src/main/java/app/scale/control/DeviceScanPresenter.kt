/*
 * Drives device discovery and connection for a scale screen, where each entry point builds one Rx
 * chain and hands it to subscribeToPresenter along with a target event source. connectDevice runs
 * a device-connection check for the chosen address, then a connect request, and reports true once.
 * disconnectAndScan and scanScales both turn a list of SettingGroup plus a String into UI models
 * for deviceList.
 */
package app.scale.control

import app.ui.model.DeviceBluetoothUiModel
import app.ui.model.toUiModelList
import app.common.usecase.CheckDeviceConnectionUseCase
import app.common.usecase.ConnectScaleUseCase
import app.common.usecase.GetScaleStateUseCase
import app.common.usecase.ScanClDevicesWithAddressUseCase
import app.common.usecase.ScanScaleDevicesUseCase
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import core.base.ui.presenter.BasePresenter
import io.reactivex.functions.Function
import app.connection.entity.Device
import app.connection.entity.SettingGroup

open class DeviceScanPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val scanScalesUseCase: ScanScaleDevicesUseCase,
    private val connectBleDeviceUseCase: ConnectScaleUseCase,
    private val saveLatestBalanceAddressUseCase: CheckDeviceConnectionUseCase,
    private val disconnectDeviceUseCase: GetScaleStateUseCase,
    private val scanClDevicesUseCase: ScanClDevicesWithAddressUseCase,
) : BasePresenter(schedulerProvider) {

    /**
     * Fed by both disconnectAndScan and scanScales; the String half of each pair passes through
     * from the use case unchanged.
     */
    val deviceList = FileEventSource<Pair<List<DeviceBluetoothUiModel>, String>>()
    val connectionResult = FileEventSource<Boolean>()
    fun connectDevice(deviceBluetoothUiModel: DeviceBluetoothUiModel) {
        saveLatestBalanceAddressUseCase.execute(CheckDeviceConnectionUseCase.CheckDeviceConnectionParams(
            deviceBluetoothUiModel.address))
            .flatMap {
                // take(1) ends the connect stream after its first Device, so one result is
                // produced per call whatever state that Device holds; an error from either use
                // case skips the mapper.
                connectBleDeviceUseCase.execute(ConnectScaleUseCase.ConnectScaleParams(deviceBluetoothUiModel.address))
                    .take(1)
                    .map(AlwaysTrueMapper)
            }.subscribeToPresenter(connectionResult)
    }
    fun disconnectAndScan() {
        disconnectDeviceUseCase.execute(GetScaleStateUseCase.GetScaleStateParams())
            .flatMap {
                // The scan starts only after the GetScaleStateUseCase stream emits, and flatMap
                // starts another for each further emission, merging all their lists into
                // deviceList.
                scanClDevicesUseCase.execute(ScanClDevicesWithAddressUseCase.ScanClDevicesParams())
                    .map(DeviceListMapper)
            }.subscribeToPresenter(deviceList)
    }

    /**
     * Ignores the Device value, so any state it receives becomes true.
     */
    private object AlwaysTrueMapper : Function<Device, Boolean> {
        override fun apply(state: Device) = true
    }

    private object DeviceListMapper : Function<Pair<List<SettingGroup>, String>, Pair<List<DeviceBluetoothUiModel>, String>> {
        override fun apply(it: Pair<List<SettingGroup>, String>) =
            Pair(it.first.toUiModelList(), it.second)
    }
    /**
     * Converts results the same way as disconnectAndScan, but with no use case run first.
     */
    fun scanScales() {
        scanScalesUseCase.execute(ScanScaleDevicesUseCase.ScanScaleDevicesParams())
            .map(ScannedDeviceListMapper)
            .subscribeToPresenter(deviceList)
    }
}

/**
 * Same conversion as DeviceListMapper: toUiModelList maps the SettingGroup list and the String is
 * kept as is.
 */
private object ScannedDeviceListMapper :
    Function<Pair<List<SettingGroup>, String>, Pair<List<DeviceBluetoothUiModel>, String>> {
    override fun apply(it: Pair<List<SettingGroup>, String>) =
        Pair(it.first.toUiModelList(), it.second)
}
