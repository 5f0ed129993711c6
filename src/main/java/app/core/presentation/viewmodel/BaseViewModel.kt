/*
 * Keeps every subscription a subclass starts in one CompositeDisposable, so they all end together
 * when the view model is cleared. The subscribe helpers route results either into a
 * FileEventSource or nowhere.
 */
package app.core.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view model's subscriptions and disposes them when it is cleared.
 */
open class BaseViewModel(schedulerProvider: SchedulerProvider) : ViewModel() {

    private var application: Application? = null
    private val disposables = CompositeDisposable()

    constructor(application: Application, schedulerProvider: SchedulerProvider) : this(schedulerProvider) {
        this.application = application
    }

    /**
     * Only the two-argument constructor sets application; on an instance made with the
     * scheduler-only constructor, this throws NullPointerException.
     */
    fun getApplication(): Application = application!!

    protected fun addDisposable(disposable: Disposable): Disposable = disposable.also { disposables.add(it) }

    /** Each item goes to the source's data, an error to its error. */
    protected fun <T> subscribe(observable: Observable<T>, source: FileEventSource<T>): Disposable =
        addDisposable(observable.subscribe({ source.onData(it) }, { source.onError(it) }))

    /** Runs the observable for its side effects; an error is dropped. */
    protected fun <T> subscribe(observable: Observable<T>): Disposable =
        addDisposable(observable.subscribe({}, {}))

    override fun onCleared() {
        // Once disposed, the composite disposes anything added later at once, so a subscription
        // started after clearing is cut off as soon as it is added.
        disposables.dispose()
        super.onCleared()
    }
}
