/*
 * Builds the UI model by position, so rawValue becomes deviceName.
 */
package app.uimodel

import app.connection.entity.DeviceStatus

fun DeviceStatus.toUiModel() = AnnunciatorUiModel(rawValue, netDown, grossDown, kg, lb)
