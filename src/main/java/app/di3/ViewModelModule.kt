/*
 * Adds DelayedStateViewModel to the multibound ViewModel map under its class key, so injected maps
 * keyed by Class hold an entry for it.
 */
package app.di3

import androidx.lifecycle.ViewModel
import com.talrivex.cabcontrol.ui.delay.DelayedStateViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
class ViewModelModule {

    @Provides
    @IntoMap
    @ClassKey(DelayedStateViewModel::class)
    fun bindViewModel(viewModel: DelayedStateViewModel): ViewModel {
        return viewModel
    }
}
