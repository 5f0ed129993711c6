/*
 * Binds each navigation interface to a concrete navigator: Navigator to PinSettingsNavigator,
 * HomeNavigator to ActivityNavigator and PelraVexNavigator to EnableBluetoothNavigator. None is
 * scoped, so every injection site gets a freshly constructed instance.
 */
package app.di3

import app.navigation.HomeNavigator
import app.navigation.Navigator
import app.navigation.PelraVexNavigator
import app.pelravex.navigation.EnableBluetoothNavigator
import app.settings.PinSettingsNavigator
import com.talrivex.cabcontrol.ui.ActivityNavigator
import dagger.Module
import dagger.Provides

@Module
class ScreenModule {

    @Provides
    fun provideEditSettingsNavigator(): Navigator {
        return PinSettingsNavigator()
    }

    @Provides
    fun provideHomeNavigator(): HomeNavigator {
        return ActivityNavigator()
    }

    @Provides
    fun providePelraVexNavigator(): PelraVexNavigator {
        return EnableBluetoothNavigator()
    }
}
