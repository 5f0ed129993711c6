package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import g.a.a0.e_2
import g.a.k_2
import app.connection.repository.DeviceRepository
import util.log.LogUtil

/**
 * Checks whether the device is an Sl device, stores the result, then emits the stored flag.
 */
open class CheckSlDeviceUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckSlDeviceUseCase.CheckSlDeviceParams, Boolean>(schedulerProvider) {

    /**
     * The emitted Boolean comes from isSlDevice(), read after saveSlDevice(), not the checked
     * value.
     */
    override fun buildUseCaseObservable(params: CheckSlDeviceParams): k_2<Boolean> =
            scaleRepository.checkSlDevice().X { isSlDevice ->
                LogUtil.log("post isSlDevice: $isSlDevice")
                scaleRepository.saveSlDevice(isSlDevice).X {
                    scaleRepository.isSlDevice().M(LogSlDeviceConsumer)
                }
            }

    class CheckSlDeviceParams


    /**
     * Only logs the value; it does not change what is emitted.
     */
    private object LogSlDeviceConsumer : e_2<Boolean> {
        override fun i(value: Boolean) = LogUtil.log("isSlDevice: $value")
    }

}
