/*
 * Provides the default SharedPreferences for the bound Context, plus a Boolean named
 * persistence-enabled that is fixed to true. Neither binding is scoped.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class PreferencesModule {
    @Provides
    fun providePreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Named("persistence-enabled")
    @Provides
    fun isPersistenceEnabled(): Boolean =
        true
}
