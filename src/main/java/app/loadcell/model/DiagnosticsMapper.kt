/*
 * Copies each diagnostics field unchanged into a DiagnosticsUiModel for display.
 */
package app.loadcell.model

import app.connection.entity.ScaleDiagnostics

fun ScaleDiagnostics.toUiModel() = DiagnosticsUiModel(
    systemVoltageIn = systemVoltageIn,
    loadCellExcitationVoltage = loadCellExcitationVoltage,
    loadCellCurrent = loadCellCurrent,
    opstatErrors = opstatErrors
)
