package app.connection.entity

/**
 * Progress of sending settings to the scale: current of total settings have been written.
 */
data class DeviceInfo(
    val total: Int,
    val current: Int
)
