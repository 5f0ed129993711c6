package app.uimodel

import domain.model.IndicatorMode
import domain.model.InfoType

/**
 * Immutable pairing of one info type with its indicator state.
 */
data class SingleInfoUiModel(
    val type: InfoType,
    val state: IndicatorMode
)
