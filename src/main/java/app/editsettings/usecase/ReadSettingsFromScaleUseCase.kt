/*
 * Reads the scale's settings and reports read progress as a percentage alongside the current
 * Capabilities. A check use case runs first, and each of its emissions switches to the
 * repository's settings-upload stream. That stream's Capabilities updates are mapped to progress
 * pairs in order, and zero values are dropped.
 */
package app.editsettings.usecase

import app.connection.entity.Capabilities
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import app.scale.usecase.CheckPelraVexUseCase
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

open class ReadSettingsFromScaleUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository,
    private val requestSettingsFromScaleUseCase: CheckPelraVexUseCase,
) : UseCase<ReadSettingsFromScaleUseCase.Params, Pair<Capabilities, Int>>(schedulerProvider) {

    /**
     * Emits 100 while unreadSettings is non-empty. Otherwise it scales readCount by 0.99, so a
     * full read tops out at 99; 50 of 100 gives 49.5, truncated to 49.
     */
    object ToProgressMapper : Function<Capabilities, Observable<Pair<Capabilities, Int>>> {
        override fun apply(it: Capabilities): Observable<Pair<Capabilities, Int>> {
            println("Current read settings ${it.readCount}")
            return if (it.unreadSettings.isNotEmpty())
                Observable.just(Pair(it, 100))
            else
                Observable.just(
                    Pair(
                        it,
                        (it.readCount * 0.99 / it.totalCount.toFloat() * 100).toInt()
                    )
                )
        }
    }

    /**
     * Drops pairs whose progress is 0 or below, e.g. 1 of 200 read truncates to 0.
     */
    object ProgressPredicate : Predicate<Pair<Capabilities, Int>> {
        override fun test(it: Pair<Capabilities, Int>): Boolean {
            return it.second > 0
        }
    }

    override fun buildUseCaseObservable(params: Params): Observable<Pair<Capabilities, Int>> {
        return requestSettingsFromScaleUseCase.execute(CheckPelraVexUseCase.CheckPelraVexParams())
            .switchMap {
                scaleRepository.getSettingUploadObservable().concatMap(ToProgressMapper).filter(ProgressPredicate)
            }
    }

    class Params()

}
