package app.connection.entity

/**
 * The four load-cell values, scale A to D, as the scale sends them; null when one is missing.
 */
data class FirmwareState(
    val scaleA: String?,
    val scaleB: String?,
    val scaleC: String?,
    val scaleD: String?
)
