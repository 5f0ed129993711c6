/*
 * Wraps three LiveData fields and sends every update through set, which writes directly on the
 * main thread and posts from any other thread.
 */
package core.base.ui.event

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.core.rx.base.resource.LoadingState

/**
 * The data, errors and loading state of one stream, for a view to observe. Values set off the main
 * thread are posted to it.
 */
class FileEventSource<T> {
    val data = MutableLiveData<T>()
    val error = MutableLiveData<Throwable>()
    val loading = MutableLiveData<LoadingState>()

    var value: T?
        get() = data.value
        set(value) = set(data, value)

    fun onData(value: T) = set(data, value)

    fun onError(throwable: Throwable) = set(error, throwable)

    fun setLoadingState(state: LoadingState) = set(loading, state)

    private fun <V> set(liveData: MutableLiveData<V>, value: V?) {
        // Posted values arrive later on the main thread, and of several posts made before then
        // only the last is delivered. The value getter does not see a pending post.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
