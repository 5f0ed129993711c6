package app.loadcell.domain

import app.connection.model.FirmwareState
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import app.core.usecase.UseCase
import g.a.k_2

open class GetLoadCellValuesUseCase(schedulerProvider: SchedulerProvider,
                               private val scaleRepository: DeviceRepository): UseCase<GetLoadCellValuesUseCase.ValuesParams, FirmwareState>(schedulerProvider) {

    /**
     * Hands back the repository firmware state directly. Params are ignored, so any ValuesParams
     * instance works.
     */
    override fun execute(params: ValuesParams): k_2<FirmwareState> = scaleRepository.firmwareState

    /**
     * Empty class; the use case takes no parameters.
     */
    class ValuesParams
}
