/*
 * A parameterless UseCase that passes the repository's status stream straight to the subscriber,
 * including its errors and completion.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.DeviceStatus
import app.connection.repository.DeviceRepository

/**
 * Emits DeviceStatus values from getScaleStateObservable() unchanged; same source as
 * GetScaleInfoAsyncUseCase.
 */
open class GetScaleInfoUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleInfoUseCase.GetScaleInfoParams, DeviceStatus>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleInfoParams): Observable<DeviceStatus> = scaleRepository.getScaleStateObservable()

    /**
     * Carries no data; any instance can be passed as the argument.
     */
    class GetScaleInfoParams
}
