/*
 * Empty SettingsSource implementation that only holds a preference data source.
 */
package app.connection.repository

import app.connection.datasource.PreferenceDataSource

open class SettingsRepository(
    private val preferenceDataSource: PreferenceDataSource
) : SettingsSource {

}
