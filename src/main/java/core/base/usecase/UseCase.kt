/*
 * Each subscription to the result runs buildUseCaseObservable again with the same params, so
 * subscribing twice builds twice. Subclasses only build the observable and never pick threads.
 */
package core.base.usecase

import app.core.rx.SchedulerProvider
import io.reactivex.Observable

/**
 * A use case builds its observable lazily on subscription, on the io thread, and is observed on the
 * main thread, so an error thrown while building reaches the subscriber's error path.
 */
abstract class UseCase<Params, Result>(private val schedulerProvider: SchedulerProvider) {

    protected abstract fun buildUseCaseObservable(params: Params): Observable<Result>

    fun execute(params: Params): Observable<Result> =
        Observable.defer { buildUseCaseObservable(params) }
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
}
