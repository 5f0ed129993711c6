/*
 * Wraps DeviceRepository.disconnect() as a parameterless UseCase, so building and subscribing to
 * it has the side effect of a disconnect, not just a state read.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Device
import app.connection.repository.DeviceRepository

/**
 * Disconnects the scale and emits the connection state that follows.
 */
open class GetScaleStateUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleStateUseCase.GetScaleStateParams, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleStateParams): Observable<Device> = scaleRepository.disconnect()

    /**
     * Carries no data; any instance can be passed as the argument.
     */
    class GetScaleStateParams
}
