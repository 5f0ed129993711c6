/*
 * Holds nullable diagnostic readings as text for the load-cell screen.
 */
package app.loadcell.model

data class DiagnosticsUiModel(
    val systemVoltageIn: String?,
    val loadCellExcitationVoltage: String?,
    val loadCellCurrent: String?,
    val opstatErrors: String?
)
