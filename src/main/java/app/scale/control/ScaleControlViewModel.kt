/*
 * Holds presentation state for scale control. Each observe or start method executes a use case,
 * reshapes its stream with a small mapping or combining function, and passes the result with a
 * target event source to the inherited subscribe. Views read those sources through the getters,
 * and only these methods connect a stream to a source, so the matching method has to be called
 * first. setEnabled feeds a relay that gates whether additions may start.
 */
package app.scale.control

import app.common.usecase.CheckSlDeviceUseCase
import app.common.usecase.GetBatchIdUseCase
import app.common.usecase.GetScaleStatusUseCase
import app.common.usecase.IsScaleActiveUseCase
import app.common.usecase.IsScaleConnectedUseCase
import app.common.usecase.IsScaleReadyUseCase
import app.common.usecase.SendCommandUseCase
import app.connection.entity.Device
import core.base.ui.event.FileEventSource
import app.core.rx.SchedulerProvider
import app.core.presentation.viewmodel.BaseViewModel
import app.logging.LogUtil
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class ScaleControlViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val pelraVexStateUseCase: GetScaleStatusUseCase,
    private val latestBalanceAddressUseCase: GetBatchIdUseCase,
    sendCommandUseCase: SendCommandUseCase,
    private val startAdditionsUseCase: IsScaleActiveUseCase,
    private val endAdditionsUseCase: IsScaleConnectedUseCase,
    private val requestScaleModelSettingUseCase: IsScaleReadyUseCase,
    private val checkSlDeviceUseCase: CheckSlDeviceUseCase
) : BaseViewModel(
    schedulerProvider
) {
    private val scaleConnected = FileEventSource<Boolean>()
    private val slDeviceConnected = FileEventSource<Boolean>()
    private val addressEmpty = FileEventSource<Boolean>()
    private val canStartAdditions = FileEventSource<Boolean>()
    /**
     * Starts at true, and as a BehaviorRelay replays its latest value to each new subscriber, so a
     * setEnabled call made before observeCanStartAdditions still applies.
     */
    private var enabledRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    // Created but never read
    private val reservedEvents = FileEventSource<Boolean>()

    private var additionsRunning = FileEventSource<Boolean>()

    // Created but never read
    private val spareEvents = FileEventSource<Boolean>()


    /**
     * Delays the ready-check use case by one second on the timer's default scheduler. The timer
     * ticks once, so switchMap acts as a plain flat map. No target source is passed, so results
     * are not stored here.
     */
    private fun scheduleModelSettingRequest() {
        subscribe(
            Observable.timer(1, TimeUnit.SECONDS)
                .switchMap {
                    requestScaleModelSettingUseCase.execute(IsScaleReadyUseCase.IsScaleReadyParams())
                })
    }


    /**
     * Also schedules the delayed model setting request, so one call starts both checks. The
     * zero-second timer still moves the device check onto the timer's scheduler instead of the
     * caller's thread.
     */
    fun startCheckingSlDevice() {
        scheduleModelSettingRequest()
        val startCheckingSlDeviceObservable = Observable.timer(0, TimeUnit.SECONDS)
            .switchMap {
               checkSlDeviceUseCase.execute(CheckSlDeviceUseCase.CheckSlDeviceParams())
            }

        // Results of the device check are routed into additionsRunning.
        subscribe(startCheckingSlDeviceObservable, additionsRunning)
    }

    /**
     * Executes the use case without a target source, so only the log line records the call here.
     */
    fun endAdditions() {
        LogUtil.info("End additions from scale control")
        subscribe(endAdditionsUseCase.execute(IsScaleConnectedUseCase.IsScaleConnectedParams()))
    }

    /**
     * distinctUntilChanged compares raw Device values before mapping, so a move between two
     * different non-connected states still emits false twice.
     */
    fun observeConnectionState() {
        val pelraVexObservable = pelraVexStateUseCase.execute(GetScaleStatusUseCase.GetScaleStatusParams())
            .distinctUntilChanged()
            .map(
                ConnectedStateFilter
            )

        subscribe(
            pelraVexObservable,
            scaleConnected
        )
    }

    fun getScaleConnected(): FileEventSource<Boolean> {
        return scaleConnected
    }

    fun getAddressEmpty(): FileEventSource<Boolean> {
        return addressEmpty
    }

    fun getCanStartAdditions(): FileEventSource<Boolean> {
        return canStartAdditions
    }

    fun getSlDeviceConnected(): FileEventSource<Boolean> {
        return slDeviceConnected
    }

    /**
     * Emits true whenever the latest batch id is empty: "" gives true and "B7" gives false.
     */
    fun observeLatestBalanceAddress() {
        val latestBalanceAddressObservable = latestBalanceAddressUseCase.execute(GetBatchIdUseCase.GetBatchIdParams())
            .map(
                EmptyAddressFilter
            )

        subscribe(
            latestBalanceAddressObservable,
            addressEmpty
        )
    }

    fun getAdditionsRunning(): FileEventSource<Boolean> {
        return additionsRunning
    }

    private object EmptyAddressFilter : Function<String, Boolean> {
        @Throws(Exception::class)
        override fun apply(address: String): Boolean {
            return address.isEmpty()
        }
    }

    fun setEnabled(enabled: Boolean) {
        enabledRelay.accept(enabled)
    }

    /**
     * Executes the batch id use case separately from observeLatestBalanceAddress. combineLatest
     * waits for both inputs, but the relay supplies its value at once, so the first address
     * decides. For example, "B7" with enabled true gives true, and a later setEnabled(false) turns
     * it to false.
     */
    fun observeCanStartAdditions() {
        val addressNotEmpty = latestBalanceAddressUseCase.execute(GetBatchIdUseCase.GetBatchIdParams())
            .map(NonEmptyAddressFilter)

        // This local name shadows the field, hence this.canStartAdditions as the target below.
        val canStartAdditions = Observable.combineLatest(addressNotEmpty, enabledRelay, BothTrueCombiner)

        subscribe(
            canStartAdditions,
            this.canStartAdditions
        )
    }

    private object BothTrueCombiner : BiFunction<Boolean, Boolean, Boolean> {
        @Throws(Exception::class)
        override fun apply(addressNotEmpty: Boolean, enabled: Boolean): Boolean {
            return addressNotEmpty && enabled
        }
    }

    private object NonEmptyAddressFilter : Function<String, Boolean> {
        @Throws(Exception::class)
        override fun apply(address: String): Boolean {
            return address.isNotEmpty()
        }
    }

    /**
     * Results of the active-scale use case are routed into slDeviceConnected.
     */
    fun startAdditions() {
        subscribe(startAdditionsUseCase.execute(IsScaleActiveUseCase.IsScaleActiveParams()), slDeviceConnected)
    }

    /**
     * Only Device.CONNECTED maps to true, and every other state, including any added later, maps
     * to false.
     */
    private object ConnectedStateFilter : Function<Device, Boolean> {
        @Throws(Exception::class)
        override fun apply(state: Device): Boolean {
            when (state) {
                Device.CONNECTED -> {
                    return true
                }

                else -> {
                    return false
                }
            }
        }
    }
}
