package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import g.a.k_2
import scale.sdk.domain.entity.Device
import app.connection.repository.DeviceRepository

/**
 * Looks up the device by params.macAddress and emits that same Device.
 */
open class ConnectScaleUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<ConnectScaleUseCase.Params, Device>(schedulerProvider) {

    override fun buildUseCaseObservable(params: Params): k_2<Device> =
        scaleRepository.getDeviceByAddress(params.macAddress)
            .X { bleConnectionStateEntity ->
                scaleRepository.isBonded()
                // The emitted value is the Device from getDeviceByAddress, not anything from
                // isBonded().
                k_2.l0(bleConnectionStateEntity)
            }

    data class Params(val macAddress: String)
}
