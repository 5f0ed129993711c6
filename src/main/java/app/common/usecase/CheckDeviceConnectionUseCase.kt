package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Emits whether the device at params.macAddress is paired, as reported by isPaired().
 */
open class CheckDeviceConnectionUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckDeviceConnectionUseCase.CheckDeviceConnectionParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: CheckDeviceConnectionParams): Observable<Boolean> = scaleRepository.isPaired(params.macAddress)

    data class CheckDeviceConnectionParams(val macAddress: String)
}
