package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Function as g_2
import io.reactivex.functions.Predicate as h_2
import io.reactivex.Observable as k_2
import app.connection.entity.DeviceStatus
import app.connection.entity.InfoType
import app.connection.repository.DeviceRepository

/**
 * Emits the InfoType of each DeviceStatus that has one; statuses with null infoType are dropped.
 */
open class GetScaleEntityUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleEntityUseCase.GetScaleEntityParams, InfoType>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleEntityParams): k_2<InfoType> = scaleRepository.getDeviceStatus()
        .filter(HasScaleEntityPredicate)
        .map(ExtractScaleEntityMapper)

    class GetScaleEntityParams

    /**
     * Rejects statuses whose infoType is null before they reach ExtractScaleEntityMapper.
     */
    private object HasScaleEntityPredicate : h_2<DeviceStatus> {
        override fun test(it: DeviceStatus): Boolean {
            return it.infoType() != null
        }
    }

    private object ExtractScaleEntityMapper : g_2<DeviceStatus, InfoType> {
        /**
         * The !! assumes HasScaleEntityPredicate already passed; a null infoType here throws.
         */
        override fun apply(it: DeviceStatus): InfoType {
            return it.infoType()!!
        }
    }
}
