package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Emits isBonded(), so "connected" here means bonded, not an active link.
 */
open class IsScaleConnectedUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleConnectedUseCase.IsScaleConnectedParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleConnectedParams): Observable<Boolean> = scaleRepository.isBonded()

    class IsScaleConnectedParams
}
