/*
 * Immutable pairing of one info type with its indicator mode.
 */
package app.uimodel

import app.connection.entity.IndicatorMode
import app.connection.entity.InfoType

data class SingleInfoUiModel(
    val type: InfoType,
    val state: IndicatorMode
)
