/*
 * Ties three LiveData observers to this owner, so callbacks run only while it is started and stop
 * for good once it is destroyed. A newly attached observer first receives each stream's latest
 * value.
 */
package app.core.rx.arch.binding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.core.rx.base.resource.LoadingState
import core.base.ui.event.FileEventSource

/**
 * Observes a source's data, errors and loading state for as long as this owner lives.
 */
fun <T> LifecycleOwner.observe(
    source: FileEventSource<T>,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = {},
    onLoad: (LoadingState) -> Unit = {}
) {
    source.data.observe(this, Observer { onNext(it) })
    source.error.observe(this, Observer { onError(it) })
    source.loading.observe(this, Observer { onLoad(it) })
}
