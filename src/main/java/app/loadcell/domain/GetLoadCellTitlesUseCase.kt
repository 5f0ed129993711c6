package app.loadcell.domain

import app.connection.entity.ScaleDiagnostics
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable

open class GetLoadCellTitlesUseCase(schedulerProvider: SchedulerProvider,
                               private val scaleRepository: DeviceRepository): UseCase<GetLoadCellTitlesUseCase.TitlesParams, ScaleDiagnostics>(schedulerProvider) {

    /**
     * Hands back the repository's diagnostics directly. Params are ignored, so any TitlesParams instance
     * works.
     */
    override fun buildUseCaseObservable(params: TitlesParams): Observable<ScaleDiagnostics> = scaleRepository.getDiagnosticsObservable()

    /**
     * Empty class; the use case takes no parameters.
     */
    class TitlesParams
}
