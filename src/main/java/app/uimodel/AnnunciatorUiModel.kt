/*
 * Mutable UI state for a device name and its net, gross, kg and lb indicators, all starting OFF.
 */
package app.uimodel

import app.connection.entity.IndicatorMode

data class AnnunciatorUiModel(
    var deviceName: String = "",
    var isNet: IndicatorMode = IndicatorMode.OFF,
    var isGross: IndicatorMode = IndicatorMode.OFF,
    var isKg: IndicatorMode = IndicatorMode.OFF,
    var isLbs: IndicatorMode = IndicatorMode.OFF
) {
    /**
     * Any mode other than OFF counts as on.
     */
    fun isLbsOn(): Boolean {
        return isLbs != IndicatorMode.OFF
    }
}
