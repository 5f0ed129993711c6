package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Device
import app.connection.repository.DeviceRepository

/**
 * Emits the Device from getLastDevice(), which may differ from the active or connected one.
 */
open class GetScaleStateUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleStateUseCase.GetScaleStateParams, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleStateParams): Observable<Device> = scaleRepository.getLastDevice()

    class GetScaleStateParams
}
