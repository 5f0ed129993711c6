/*
 * Backs the main scale screen by sending scale commands, streaming display data and driving
 * short-lived info indicators. Each command method runs SendCommandUseCase once with a fixed
 * Command and subscribes the result into the private commandResults. start subscribes to the
 * annunciator, displayed value and unit-of-measure streams. observeInfo feeds each incoming
 * InfoType to updateInfoState, which keeps one BehaviorRelay per type in infoTimers, so a repeated
 * info restarts that type's ON/OFF timer instead of opening another subscription.
 */
package app.scale.control

import com.jakewharton.rxrelay2.BehaviorRelay
import app.uimodel.AnnunciatorUiModel
import app.uimodel.SingleInfoUiModel
import app.uimodel.toUiModel
import app.common.usecase.CheckDeviceConnectionUseCase
import app.common.usecase.GetConnectionStateUseCase
import app.common.usecase.GetScaleEntityUseCase
import app.common.usecase.GetScaleInfoAsyncUseCase
import app.common.usecase.GetScaleInfoUseCase
import app.common.usecase.GetScaleMacUseCase
import app.common.usecase.SendCommandUseCase
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import core.base.ui.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.connection.entity.Command
import app.connection.entity.Device
import app.connection.entity.DeviceStatus
import app.connection.entity.InfoType
import app.connection.entity.IndicatorMode
import app.logging.LogUtil
import java.util.concurrent.TimeUnit

open class ScaleMainPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val getDisplayedValueUseCase: GetScaleMacUseCase,
    private val getAnnunciatorsUseCase: GetScaleInfoAsyncUseCase,
    private val getInfoUseCase: GetScaleEntityUseCase,
    private val getUnitOfMeasureUseCase: GetScaleInfoUseCase,
    private val sendCommandUseCase: SendCommandUseCase,
    private val disconnectAndUnpairDeviceUseCase: GetConnectionStateUseCase,
    private val saveLatestBalanceAddressUseCase: CheckDeviceConnectionUseCase,
) : BasePresenter(schedulerProvider) {

    val displayedValue = FileEventSource<String>()
    val annunciators = FileEventSource<AnnunciatorUiModel>()
    val infoStates = FileEventSource<SingleInfoUiModel>()
    /**
     * Receives at most one value, always true, from observeUnitOfMeasure.
     */
    private val unitOfMeasureState = FileEventSource<Boolean>()
    private val commandResults = FileEventSource<Boolean>()
    val balanceAddressState = FileEventSource<Device>()
    /**
     * Starts as off and is flipped locally by toggleNetGross; no state is read back from the
     * scale.
     */
    private var netGrossOn = false

    fun tare() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.TARE_START)).subscribeToPresenter(
            commandResults
        )
    }

    fun zeroBalance() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.ZERO_BALANCE)).subscribeToPresenter(
            commandResults
        )
    }

    fun zeroBalanceSingleKey() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.ZERO_BALANCE_SINGLE_KEY)).subscribeToPresenter(
            commandResults
        )
    }

    /**
     * The flag flips as soon as the command is subscribed, before any result arrives, so a failing
     * command still leaves it toggled.
     */
    fun toggleNetGross() {
        if (netGrossOn) {
            sendNetGrossOff()
            netGrossOn = false
        } else {
            sendNetGrossOn()
            netGrossOn = true
        }
    }

    private fun sendNetGrossOn() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.NET_GROSS))
            .subscribeToPresenter(commandResults)
    }

    /**
     * Sends the same NET_GROSS command as sendNetGrossOn; on and off differ only in how
     * toggleNetGross sets netGrossOn.
     */
    private fun sendNetGrossOff() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.NET_GROSS))
            .subscribeToPresenter(commandResults)
    }

    fun saveBalanceAddress() {
        // Runs the connection-check use case with an empty string. For each of its emissions it
        // then subscribes to GetConnectionStateUseCase, whose Device values go to
        // balanceAddressState.
        saveLatestBalanceAddressUseCase.execute(CheckDeviceConnectionUseCase.CheckDeviceConnectionParams(""))
            .flatMap {
                disconnectAndUnpairDeviceUseCase.execute(GetConnectionStateUseCase.GetConnectionStateParams())
            }
            .subscribeToPresenter(balanceAddressState)
    }

    fun arrowEnter() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.ARROW_ENTER)).subscribeToPresenter(
            commandResults
        )
    }

    private fun observeAnnunciators() {
        // distinctUntilChanged compares mapped AnnunciatorUiModel values, so statuses that map to
        // an equal model are not sent again.
        getAnnunciatorsUseCase.execute(GetScaleInfoAsyncUseCase.GetScaleInfoAsyncParams())
            .map(InfoToDisplayMapper)
            .distinctUntilChanged()
            .subscribeToPresenter(annunciators)
    }

    private fun observeDisplayedValue() {
        getDisplayedValueUseCase.execute(GetScaleMacUseCase.GetScaleMacParams())
            .distinctUntilChanged()
            .doOnNext(NoOpStringConsumer)
            .subscribeToPresenter(displayedValue)
    }

    private fun observeUnitOfMeasure() {
        // Completes after the first status whose model reports isLbsOn true, and statuses before
        // it never reach unitOfMeasureState. For example, false, false, true, false becomes false,
        // true, false after distinctUntilChanged; the filter passes only true and take(1) ends the
        // chain.
        getUnitOfMeasureUseCase.execute(GetScaleInfoUseCase.GetScaleInfoParams())
            .map(UnitOfMeasureToDisplayMapper)
            .map(DisplayFlagExtractor)
            .distinctUntilChanged()
            .filter(TrueFilter)
            .take(1)
            .subscribeToPresenter(unitOfMeasureState)
    }

    /**
     * One relay per InfoType, created on first sighting and never removed, so each type keeps one
     * subscription into infoStates.
     */
    private val infoTimers = HashMap<InfoType, BehaviorRelay<SingleInfoUiModel>>()

    private fun updateInfoState(infoType: InfoType) {
        // For a known type, pushing a new ON model makes switchMap drop the running timer and
        // start a fresh one, which extends the ON period.
        if (infoTimers.containsKey(infoType)) {
            LogUtil.log("infoMap contains $infoType")
            val relay = infoTimers[infoType]
            relay?.accept(SingleInfoUiModel(infoType, IndicatorMode.ON))
        } else {
            val relay: BehaviorRelay<SingleInfoUiModel> =
                BehaviorRelay.createDefault(SingleInfoUiModel(infoType, IndicatorMode.ON))
            infoTimers[infoType] = relay
            // distinctUntilChanged drops an ON from a restarted timer when it equals the last
            // emitted ON, so the next change shown is the OFF.
            relay.switchMap(InfoTimerFunction(infoType))
                .distinctUntilChanged().subscribeToPresenter(infoStates)
        }
    }

    fun observeInfo() {
        getInfoUseCase.execute(GetScaleEntityUseCase.GetScaleEntityParams())
            .doOnNext { infoUpdate ->
                updateInfoState(infoUpdate)
            }.subscribeToPresenter()
    }

    /**
     * observeInfo is not started here and must be called separately.
     */
    fun start() {
        observeAnnunciators()
        observeDisplayedValue()
        observeUnitOfMeasure()
    }

    fun hold() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.HOLD))
            .subscribeToPresenter(commandResults)
    }

    fun print() {
        sendCommandUseCase.execute(SendCommandUseCase.SendCommandParams(Command.PRINT))
            .subscribeToPresenter(commandResults)
    }

    private class InfoTimerFunction(private val infoType: InfoType) :
        Function<SingleInfoUiModel, ObservableSource<out SingleInfoUiModel>> {
        /**
         * interval with zero initial delay emits 0 at once and 1 after one period, and take(2)
         * stops there. So MOTION goes ON then OFF after 500 ms, and every other type after 5
         * seconds. The period comes from singleInfo.type, while infoType is used only for logging.
         */
        override fun apply(singleInfo: SingleInfoUiModel): Observable<SingleInfoUiModel> {
            return Observable.interval(
                0,
                if (singleInfo.type == InfoType.MOTION) 500 else 5,
                if (singleInfo.type == InfoType.MOTION) TimeUnit.MILLISECONDS else TimeUnit.SECONDS
            ).take(2).map {
                if (it == 0L) {
                    LogUtil.log("starting timer for infoType: $infoType")
                    SingleInfoUiModel(singleInfo.type, IndicatorMode.ON)
                } else {
                    LogUtil.log("stopping timer for infoType: $infoType")
                    SingleInfoUiModel(singleInfo.type, IndicatorMode.OFF)
                }
            }
        }
    }

    private object InfoToDisplayMapper :
        Function<DeviceStatus, AnnunciatorUiModel> {
        override fun apply(it: DeviceStatus) = it.toUiModel()
    }

    private object NoOpStringConsumer : Consumer<String> {
        override fun accept(t: String?) {
        }
    }

    /**
     * Same conversion as InfoToDisplayMapper, used only by the unit-of-measure chain.
     */
    private object UnitOfMeasureToDisplayMapper :
        Function<DeviceStatus, AnnunciatorUiModel> {
        override fun apply(it: DeviceStatus) = it.toUiModel()
    }

    private object DisplayFlagExtractor :
        Function<AnnunciatorUiModel, Boolean> {
        /**
         * Only the lbs flag of the model is kept, so other annunciators have no effect on
         * unitOfMeasureState.
         */
        override fun apply(it: AnnunciatorUiModel) = it.isLbsOn()
    }

    private object TrueFilter : Predicate<Boolean> {
        override fun test(it: Boolean) = it
    }
}
