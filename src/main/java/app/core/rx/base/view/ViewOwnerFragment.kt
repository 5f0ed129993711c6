/*
 * Fragment counterpart of ViewOwner's injected fields; DaggerFragment injects them in onAttach, so
 * reading them earlier throws UninitializedPropertyAccessException.
 */
package app.core.rx.base.view

import androidx.lifecycle.ViewModelProvider
import app.core.rx.SchedulerProvider
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Base of the app's fragments: injected with the view-model factory and the scheduler provider.
 */
abstract class ViewOwnerFragment : DaggerFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var schedulerProvider: SchedulerProvider
}
