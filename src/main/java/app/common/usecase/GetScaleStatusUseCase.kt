/*
 * Forwards getConnectionStateObservable(), so subscribers get each Device connection state the
 * repository emits; unlike GetScaleStateUseCase, it triggers no disconnect.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Device
import app.connection.repository.DeviceRepository

/**
 * Emits the connection state from getConnectionStateObservable(); takes no input parameters.
 */
open class GetScaleStatusUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleStatusUseCase.GetScaleStatusParams, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleStatusParams): Observable<Device> = scaleRepository.getConnectionStateObservable()

    class GetScaleStatusParams
}
