/*
 * Adds extension forms of BaseViewModel's subscribe helpers, so a presenter can end an Rx chain
 * with subscribeToPresenter. The chain then feeds a FileEventSource or just runs.
 */
package core.base.ui.presenter

import app.core.presentation.viewmodel.BaseViewModel
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

open class BasePresenter(schedulerProvider: SchedulerProvider) : BaseViewModel(schedulerProvider) {

    protected fun <T> Observable<T>.subscribeToPresenter(source: FileEventSource<T>): Disposable =
        subscribe(this, source)

    protected fun <T> Observable<T>.subscribeToPresenter(): Disposable = subscribe(this)
}
