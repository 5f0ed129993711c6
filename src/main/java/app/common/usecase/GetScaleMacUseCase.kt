package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Function
import io.reactivex.Observable
import app.connection.entity.DeviceStatus
import app.connection.repository.DeviceRepository

/**
 * Emits only the display text taken from each DeviceStatus that getScaleStateObservable() produces.
 */
open class GetScaleMacUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleMacUseCase.GetScaleMacParams, String>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleMacParams): Observable<String> = scaleRepository.getScaleStateObservable().map(ScaleInfoToAddressMapper)

    class GetScaleMacParams

    /**
     * Returns displayText as is, with no formatting or validation.
     */
    private object ScaleInfoToAddressMapper : Function<DeviceStatus, String> {
        override fun apply(it: DeviceStatus): String = it.displayText
    }
}
