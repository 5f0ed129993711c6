/*
 * Narrows the repository's DeviceStatus stream to the statuses that carry an InfoType and emits
 * just that InfoType. The filter has to stay ahead of the map: the mapper's !! throws on a status
 * whose infoType() is null, and the filter removes exactly those statuses. Statuses without one
 * are dropped silently, not reported as errors.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import app.connection.entity.DeviceStatus
import app.connection.entity.InfoType
import app.connection.repository.DeviceRepository

open class GetScaleEntityUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleEntityUseCase.GetScaleEntityParams, InfoType>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleEntityParams): Observable<InfoType> = scaleRepository.getScaleStateObservable()
        .filter(HasScaleEntityPredicate)
        .map(ExtractScaleEntityMapper)

    class GetScaleEntityParams

    private object HasScaleEntityPredicate : Predicate<DeviceStatus> {
        override fun test(it: DeviceStatus): Boolean {
            return it.infoType() != null
        }
    }

    private object ExtractScaleEntityMapper : Function<DeviceStatus, InfoType> {
        override fun apply(it: DeviceStatus): InfoType {
            // This calls infoType() a second time, so it is non-null only if it returns the same
            // value the predicate saw.
            return it.infoType()!!
        }
    }
}
