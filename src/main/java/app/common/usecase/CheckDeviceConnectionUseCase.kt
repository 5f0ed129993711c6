/*
 * Wraps DeviceRepository.saveMacAddress as a UseCase whose only input is the address string;
 * schedulerProvider goes straight to the UseCase base class and is not used here.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Saves params.macAddress as the scale's address and emits whether the write succeeded.
 */
open class CheckDeviceConnectionUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckDeviceConnectionUseCase.CheckDeviceConnectionParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: CheckDeviceConnectionParams): Observable<Boolean> = scaleRepository.saveMacAddress(params.macAddress)

    /**
     * The caller supplies the address to store; no format check is done on it in this class.
     */
    data class CheckDeviceConnectionParams(val macAddress: String)
}
