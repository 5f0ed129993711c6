/*
 * Builds the application-wide, singleton-scoped Dagger graph from the listed modules and injects a
 * DaggerApplication with it. The builder must receive the Application before build(), because
 * AppModule turns it into the Context that PreferencesModule needs.
 */
package app.di3

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        (AppModule::class),
        AndroidSupportInjectionModule::class,
        PreferencesModule::class,
        ScreenModule::class,
        ViewModelModule::class
    ]
)
interface AppComponent : AndroidInjector<DaggerApplication> {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
