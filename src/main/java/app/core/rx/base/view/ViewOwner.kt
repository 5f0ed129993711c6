/*
 * Gives activities a factory-backed view-model lookup and a single lazily created progress bar
 * that loading states show and hide.
 */
package app.core.rx.base.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.rx.SchedulerProvider
import app.core.rx.base.resource.LoadingState
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Base of the app's activities: injected with the view-model factory and the scheduler provider;
 * shows a progress indicator over the content while loading.
 */
abstract class ViewOwner : DaggerAppCompatActivity() {

    /**
     * DaggerAppCompatActivity injects these in onCreate, so reading them earlier, including
     * through viewModelProvider, throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var schedulerProvider: SchedulerProvider

    private var loadingView: View? = null

    /** The view model of the given class, scoped to this activity. */
    inline fun <reified VM : ViewModel> viewModelProvider(): VM =
        ViewModelProviders.of(this, viewModelFactory)[VM::class.java]

    fun setLoadingState(state: LoadingState) {
        if (state == LoadingState.SHOW) showLoading() else hideLoading()
    }

    fun showLoading() {
        // The first call adds a ProgressBar to the content frame, centered by the layout params'
        // gravity, and keeps it; later calls reuse that same view.
        val view = loadingView ?: ProgressBar(this).also {
            findViewById<ViewGroup>(android.R.id.content).addView(
                it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            loadingView = it
        }
        view.visibility = View.VISIBLE
    }

    fun hideLoading() {
        // Before any showLoading there is no view, so this does nothing.
        loadingView?.visibility = View.GONE
    }
}
