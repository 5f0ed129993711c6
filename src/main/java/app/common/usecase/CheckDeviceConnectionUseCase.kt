package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import g.a.k_2
import app.connection.repository.DeviceRepository

/**
 * Emits whether the device at params.macAddress is paired, as reported by isPaired().
 */
open class CheckDeviceConnectionUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckDeviceConnectionUseCase.Params, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: Params): k_2<Boolean> = scaleRepository.isPaired(params.macAddress)

    data class Params(val macAddress: String)
}
