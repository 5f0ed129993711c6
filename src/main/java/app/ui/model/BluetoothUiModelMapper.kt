/*
 * Turns scanned SettingGroup entries into pairing-list items, copying only the name and address.
 */
package app.ui.model

import app.connection.entity.SettingGroup

fun SettingGroup.toUiModel() =
    DeviceBluetoothUiModel(
        name = name,
        address = address
    )

fun List<SettingGroup>.toUiModelList() = this.map { it.toUiModel() }
