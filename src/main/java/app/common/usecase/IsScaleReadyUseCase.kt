package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable as k_2
import app.connection.repository.DeviceRepository

/**
 * Emits isScanning(), so "ready" here means the repository reports scanning.
 */
open class IsScaleReadyUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleReadyUseCase.IsScaleReadyParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleReadyParams): k_2<Boolean> = scaleRepository.isScanning()

    class IsScaleReadyParams
}
