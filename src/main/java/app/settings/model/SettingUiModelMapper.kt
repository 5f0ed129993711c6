package app.settings.model

import app.connection.entity.Capabilities
import app.connection.entity.SettingEntity
import app.setting.Setting

/**
 * Field-for-field copy of the parsed settings, in the order the scale sent them.
 */
fun Capabilities.toUiModel() = SettingsListUiModel(
    settings = unreadSettings.map { it.toUiModel() }
)

private fun SettingEntity.toUiModel() = SettingUiModel(
    id = id,
    type = type,
    name = name,
    values = values,
    cValue = cValue,
    range = range
)

/**
 * The setting as it is written back to the scale; the screen-only flags are dropped.
 */
fun SettingUiModel.toEntity() = Setting(
    name = name,
    values = values,
    range = range,
    cValue = cValue,
    id = id,
    type = type
)
