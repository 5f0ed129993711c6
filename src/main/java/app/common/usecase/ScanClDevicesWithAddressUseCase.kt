/*
 * For each list that scanClDevices() emits, subscribes to getClDeviceAddress() and pairs every
 * address it emits with that list. For example, a scan result [A, B] and the address "X" give
 * Pair([A, B], "X"). Because flatMap is used, two scan results start two address subscriptions,
 * and their pairs may interleave.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Function
import io.reactivex.Observable
import app.connection.entity.SettingGroup
import app.connection.repository.DeviceRepository

open class ScanClDevicesWithAddressUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<ScanClDevicesWithAddressUseCase.ScanClDevicesParams, Pair<List<SettingGroup>, String>>(schedulerProvider) {

    override fun buildUseCaseObservable(params: ScanClDevicesParams): Observable<Pair<List<SettingGroup>, String>> = scaleRepository.scanClDevices().flatMap { list ->
        scaleRepository.getClDeviceAddress().map(PairListWithAddressMapper(list))
    }

    class ScanClDevicesParams

    /**
     * A new mapper is built for each scan result, so each pair keeps the list that was current
     * when its address lookup began.
     */
    private class PairListWithAddressMapper(
        private val list: List<SettingGroup>
    ) : Function<String, Pair<List<SettingGroup>, String>> {
        override fun apply(it: String): Pair<List<SettingGroup>, String> =
            Pair(list, it)
    }
}
