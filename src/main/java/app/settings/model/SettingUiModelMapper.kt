/*
 * Swaps fields on the way in and swaps them back on the way out, so a round trip restores each
 * element. A SettingEntity with name UNITS, type INT_32 and cValue 1 becomes type UNITS, cValue
 * INT_32 and name 1, then a Setting with name UNITS, type INT_32 and cValue 1 again.
 */
package app.settings.model

import app.connection.entity.Capabilities
import app.connection.entity.SettingEntity
import app.setting.Setting

/**
 * The parsed settings, in the order the scale sent them, laid out as the settings screens read them:
 * type is the setting's name, name its current value (the choice index for list settings) and cValue
 * its data type.
 */
fun Capabilities.toUiModel() = SettingsListUiModel(
    settings = unreadSettings.map { it.toUiModel() }
)

private fun SettingEntity.toUiModel() = SettingUiModel(
    id = id,
    type = name,
    name = cValue,
    values = values,
    cValue = type,
    range = range
)

/**
 * The setting as it is written back to the scale, each field to the element it was read from; the
 * screen-only flags are dropped.
 */
fun SettingUiModel.toEntity() = Setting(
    name = type,
    values = values,
    range = range,
    cValue = name,
    id = id,
    type = cValue
)
