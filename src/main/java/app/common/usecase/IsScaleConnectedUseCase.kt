package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Writes the REMOTE and OPSTAT settings that end the additions mode; emits true once they are written.
 */
open class IsScaleConnectedUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleConnectedUseCase.IsScaleConnectedParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleConnectedParams): Observable<Boolean> = scaleRepository.writeRemoteSettings()

    class IsScaleConnectedParams
}
