/*
 * Supplies the core graph bindings. The Application doubles as the Context, and the injected
 * ViewModelFactory is exposed as the one shared ViewModelProvider.Factory. Each SchedulerProvider
 * request gets a new AppSchedulerProvider, since that binding is unscoped.
 */
package app.di3

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.core.rx.AppSchedulerProvider
import app.core.rx.SchedulerProvider
import app.core.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    fun provideContext(app: Application): Context {
        return app
    }

    @Provides
    @Singleton
    fun provideViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory {
        return viewModelFactory
    }

    @Provides
    fun provideSchedulerProvider(): SchedulerProvider {
        return AppSchedulerProvider()
    }
}
