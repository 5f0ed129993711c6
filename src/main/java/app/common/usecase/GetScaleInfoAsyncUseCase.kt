/*
 * A parameterless UseCase over the repository's status stream; the subscriber gets each emission,
 * errors and completion just as getScaleStateObservable() produces them.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.DeviceStatus
import app.connection.repository.DeviceRepository

/**
 * Emits DeviceStatus values from getScaleStateObservable(); same source as GetScaleInfoUseCase, with no
 * extra processing.
 */
open class GetScaleInfoAsyncUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleInfoAsyncUseCase.GetScaleInfoAsyncParams, DeviceStatus>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleInfoAsyncParams): Observable<DeviceStatus> = scaleRepository.getScaleStateObservable()

    /**
     * Carries no data; any instance can be passed as the argument.
     */
    class GetScaleInfoAsyncParams
}
