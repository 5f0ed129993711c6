package app.connection.repository

/**
 * The settings store as the app's components see it, implemented by SettingsRepository.
 */
interface SettingsSource
