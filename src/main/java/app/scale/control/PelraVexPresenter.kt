/*
 * Checks whether a scale comes up connected and reports a single Boolean on connectionState. One
 * attempt waits at least two seconds and takes the first CONNECTED or DISCONNECTED status, or a
 * DISCONNECTED fallback after ten seconds. Any result other than CONNECTED throws
 * ConnectionException. retryWhen resubscribes the whole attempt two seconds after each failure,
 * which restarts both timers and the status stream, and onErrorReturn turns the final failure into
 * false.
 */
package app.scale.control

import app.common.usecase.GetScaleStatusUseCase
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import core.base.ui.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.zipWith
import app.connection.error.ConnectionException
import app.connection.entity.Device
import app.logging.LogUtil
import java.util.concurrent.TimeUnit

open class PelraVexPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val getPelraVexStateUseCase: GetScaleStatusUseCase,
) : BasePresenter(schedulerProvider) {

    val connectionState = FileEventSource<Boolean>()
    val maxRetry = 3

    fun observePelraVex() {
        // combineLatest emits only once both sources have, so the result is held back until at
        // least two seconds into each attempt.
        val timer = Observable.interval(2, TimeUnit.SECONDS).take(1)
        // The fallback and the status stream are merged under take(1), so whichever arrives first
        // wins.
        val errorTimer = Observable.interval(10, TimeUnit.SECONDS)
            .take(1).map(DisconnectedMapper)
        val stateObservable = Observable.merge(
            errorTimer,
            getPelraVexStateUseCase.execute(GetScaleStatusUseCase.GetScaleStatusParams())
                .distinctUntilChanged()
                .filter(ConnectedOrDisconnectedFilter)
        ).take(1)

        // retries every 2 seconds, fails with ConnectionException after maxRetry attempts
        Observable.combineLatest(
            timer, stateObservable, TimerStateCombiner
        ).map(ConnectedToBooleanMapper).retryWhen { t: Observable<Throwable> ->
            t.zipWith(
                Observable.range(1, maxRetry + 1)
            ).map {
                LogUtil.log("retrying scale connection, attempt: ${it.second}")
                // With maxRetry = 3 the range yields 1..4: failures 1 to 3 each schedule a retry,
                // the fourth throws, so four attempts run before false is reported.
                if (it.second == maxRetry + 1) throw ConnectionException()
                it.second
            }.flatMap(RetryDelayFunction)
        }.onErrorReturn(ErrorToFalseMapper)
            .subscribeToPresenter(connectionState)
    }

    /**
     * The tick value is dropped because the timer only gates timing.
     */
    private object TimerStateCombiner :
        BiFunction<Long, Device, Device> {
        override fun apply(time: Long, state: Device): Device {
            return state
        }
    }

    private object DisconnectedMapper : Function<Long, Device> {
        override fun apply(t: Long) = Device.DISCONNECTED
    }

    private object ConnectedToBooleanMapper :
        Function<Device, Boolean> {
        /**
         * A DISCONNECTED status, real or from the ten-second fallback, throws here, and that throw
         * is what triggers retryWhen.
         */
        override fun apply(state: Device): Boolean {
            return when (state) {
                Device.CONNECTED -> true
                else -> throw ConnectionException()
            }
        }
    }

    private object ErrorToFalseMapper : Function<Throwable, Boolean> {
        override fun apply(t: Throwable) = false
    }

    //prima state iz usecase-a
    private object ConnectedOrDisconnectedFilter : Predicate<Device> {
        override fun test(status: Device) =
            status == Device.CONNECTED || status == Device.DISCONNECTED
    }

    /**
     * The delay is a fixed two seconds whatever attempt number t is.
     */
    private object RetryDelayFunction : Function<Int, ObservableSource<out Long>> {
        override fun apply(t: Int) = Observable.timer(2, TimeUnit.SECONDS)
    }
}
