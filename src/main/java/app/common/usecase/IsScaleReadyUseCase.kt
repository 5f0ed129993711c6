package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Asks the scale for its model setting through requestDeviceSettings(); emits true once asked.
 */
open class IsScaleReadyUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleReadyUseCase.IsScaleReadyParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleReadyParams): Observable<Boolean> = scaleRepository.requestDeviceSettings()

    class IsScaleReadyParams
}
