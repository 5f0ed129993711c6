/*
 * Dagger module that supplies a navigator and an unscoped default Gson, so each injection gets a
 * new instance, and binds concrete settings and device classes to the interfaces other classes
 * request.
 */
package app.di

import app.prefs.BleSettingsStore
import app.ui.dialog.Navigator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import app.connection.datasource.PreferenceDataSource
import app.connection.repository.DeviceRepository
import app.connection.repository.DeviceRepositoryImpl
import app.connection.repository.SettingsRepository
import app.connection.repository.SettingsSource

@Module
open class AppModule {

	@Provides
	fun provideDialogNavigator() = Navigator()

	@Provides
	fun provideGson(): Gson = GsonBuilder()
		.create()

	/**
	 * Each binding returns its argument unchanged; Dagger must obtain that argument elsewhere in
	 * the graph.
	 */
	@Provides
	fun provideSettingsRepository(repository: SettingsRepository): SettingsSource = repository
	@Provides
	fun provideBleSettings(ds: BleSettingsStore): PreferenceDataSource = ds

	@Provides
	fun provideDeviceRepository(repository:DeviceRepositoryImpl):DeviceRepository{
		return repository
	}
}
