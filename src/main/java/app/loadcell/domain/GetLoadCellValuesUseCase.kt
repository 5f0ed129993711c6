package app.loadcell.domain

import app.connection.entity.FirmwareState
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable

open class GetLoadCellValuesUseCase(schedulerProvider: SchedulerProvider,
                               private val scaleRepository: DeviceRepository): UseCase<GetLoadCellValuesUseCase.ValuesParams, FirmwareState>(schedulerProvider) {

    /**
     * Hands back the repository's load-cell values directly. Params are ignored, so any ValuesParams
     * instance works.
     */
    override fun buildUseCaseObservable(params: ValuesParams): Observable<FirmwareState> = scaleRepository.getGrossWeightObservable()

    /**
     * Empty class; the use case takes no parameters.
     */
    class ValuesParams
}
