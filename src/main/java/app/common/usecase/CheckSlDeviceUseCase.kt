/*
 * Chains three repository calls: checkSlDevice() yields a flag, saveSlDevice stores it, and
 * isSlDevice() is read back and emitted. The subscriber therefore sees the stored value rather
 * than the raw check result, and both values are logged along the way.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import app.connection.repository.DeviceRepository
import app.logging.LogUtil

open class CheckSlDeviceUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckSlDeviceUseCase.CheckSlDeviceParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: CheckSlDeviceParams): Observable<Boolean> =
            scaleRepository.checkSlDevice().flatMap { isSlDevice ->
                LogUtil.log("post isSlDevice: $isSlDevice")
                // The value this emits is ignored; each emission only starts the read-back that
                // follows.
                scaleRepository.saveSlDevice(isSlDevice).flatMap {
                    scaleRepository.isSlDevice().doOnNext(LogSlDeviceConsumer)
                }
            }

    class CheckSlDeviceParams


    /**
     * Holds no state, so this single object serves every subscription.
     */
    private object LogSlDeviceConsumer : Consumer<Boolean> {
        override fun accept(value: Boolean) = LogUtil.log("isSlDevice: $value")
    }

}
