package app.connection.entity

/**
 * The scale's diagnostics as it sends them; a value not sent stays null.
 */
data class ScaleDiagnostics(
    var systemVoltageIn: String? = null,
    var loadCellExcitationVoltage: String? = null,
    var loadCellCurrent: String? = null,
    var opstatErrors: String? = null
)
