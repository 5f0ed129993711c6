package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import g.a.a0.g_2
import g.a.k_2
import scale.sdk.domain.entity.DeviceStatus
import app.connection.repository.DeviceRepository

/**
 * Emits only the MAC address taken from each DeviceStatus that getDeviceStatus() produces.
 */
open class GetScaleMacUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<GetScaleMacUseCase.GetScaleMacParams, String>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetScaleMacParams): k_2<String> = scaleRepository.getDeviceStatus().m0(ScaleInfoToAddressMapper)

    class GetScaleMacParams

    /**
     * Returns macAddress() as is, with no formatting or validation.
     */
    private object ScaleInfoToAddressMapper : g_2<DeviceStatus, String> {
        override fun a(it: DeviceStatus): String = it.macAddress()
    }
}
