package app.settings.model

/**
 * The settings read from the scale, handed from retrieval to the settings list.
 */
data class SettingsListUiModel(
    val settings: List<SettingUiModel>
)
