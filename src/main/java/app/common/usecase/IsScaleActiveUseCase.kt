package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Writes the OPSTAT and REMOTE settings that start the additions mode; emits true once they are written.
 */
open class IsScaleActiveUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleActiveUseCase.IsScaleActiveParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleActiveParams): Observable<Boolean> = scaleRepository.writeOpstatSettings()

    class IsScaleActiveParams
}
