package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Function
import io.reactivex.Observable
import app.connection.entity.SettingGroup
import app.connection.repository.DeviceRepository

/**
 * Emits each scanned scale list paired with the saved scale address from getMacAddress().
 */
open class ScanScaleDevicesUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<ScanScaleDevicesUseCase.ScanScaleDevicesParams, Pair<List<SettingGroup>, String>>(schedulerProvider) {

    /**
     * The second Pair element is the saved scale address.
     */
    override fun buildUseCaseObservable(params: ScanScaleDevicesParams): Observable<Pair<List<SettingGroup>, String>> = scaleRepository.scanScaleDevices().flatMap { list ->
        scaleRepository.getMacAddress().map(PairScaleListWithAddressMapper(list))
    }

    /**
     * Carries no data; any instance can be passed as the argument.
     */
    class ScanScaleDevicesParams

    /**
     * Captures one scan result; each call of apply pairs that same list with the address it
     * receives.
     */
    private class PairScaleListWithAddressMapper(
        private val list: List<SettingGroup>
    ) : Function<String, Pair<List<SettingGroup>, String>> {
        /**
         * The list is stored by reference, not copied, so the pair holds the same list object the
         * scan emitted.
         */
        override fun apply(it: String): Pair<List<SettingGroup>, String> =
            Pair(list, it)
    }
}
