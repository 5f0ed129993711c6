/*
 * Connects to the scale at params.macAddress. For each Device the connection emits, it calls
 * writeRemoteSettings() and then re-emits that same Device, so the subscriber receives connection
 * states and no result from the settings write.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Device
import app.connection.repository.DeviceRepository

open class ConnectScaleUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<ConnectScaleUseCase.ConnectScaleParams, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: ConnectScaleParams): Observable<Device> =
        scaleRepository.connect(params.macAddress)
            .flatMap { bleConnectionStateEntity ->
                scaleRepository.writeRemoteSettings()
                // The emitted value is the Device from connect, not anything from
                // writeRemoteSettings().
                Observable.just(bleConnectionStateEntity)
            }

    /**
     * Holds the address passed to connect(), unchanged.
     */
    data class ConnectScaleParams(val macAddress: String)
}
