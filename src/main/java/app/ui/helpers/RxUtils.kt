/*
 * Subscribes an Observable on behalf of a FileEventSource. Loading is shown on subscribe and
 * hidden after each item or on dispose. Items go to onData and errors to onError. With a null
 * source, the stream still runs but reports nothing.
 */
package app.ui.helpers

import core.base.ui.event.FileEventSource
import app.core.rx.base.resource.LoadingState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <Output> Observable<Output>.subscribeResource(
        eventSource: FileEventSource<Output>?
): Disposable =
        this
                .doOnSubscribe { eventSource?.setLoadingState(LoadingState.SHOW) }
                .doOnNext { eventSource?.setLoadingState(LoadingState.HIDE) }
                .doOnDispose { eventSource?.setLoadingState(LoadingState.HIDE) }
                .subscribe(
                        { eventSource?.onData(it) },
                        { eventSource?.onError(it) }
                )
