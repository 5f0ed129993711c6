package app.loadcell.domain

import app.connection.model.ScaleDiagnostics
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import app.core.usecase.UseCase
import g.a.k_2

open class GetLoadCellTitlesUseCase(schedulerProvider: SchedulerProvider,
                               private val scaleRepository: DeviceRepository): UseCase<GetLoadCellTitlesUseCase.TitlesParams, ScaleDiagnostics>(schedulerProvider) {

    /**
     * Hands back the repository status directly. Params are ignored, so any TitlesParams instance
     * works.
     */
    override fun execute(params: TitlesParams): k_2<ScaleDiagnostics> = scaleRepository.status

    /**
     * Empty class; the use case takes no parameters.
     */
    class TitlesParams
}
