package app.uimodel

import domain.model.DeviceStatus

/**
 * Arguments are positional and must follow the constructor's parameter order.
 */
fun DeviceStatus.toUiModel() = AnnunciatorUiModel(deviceName, isNet, isGross, isKg, isLbs)
