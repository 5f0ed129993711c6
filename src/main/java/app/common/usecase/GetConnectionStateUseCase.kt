package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Device
import app.connection.repository.DeviceRepository

/**
 * Disconnects and forgets the saved scale, then emits the connection state; takes no input parameters.
 */
open class GetConnectionStateUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetConnectionStateUseCase.GetConnectionStateParams, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetConnectionStateParams): Observable<Device> = scaleRepository.unpair()

    class GetConnectionStateParams
}
