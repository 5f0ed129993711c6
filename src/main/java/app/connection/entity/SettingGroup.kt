package app.connection.entity

/**
 * A scale found by a Bluetooth scan: its advertised name ("" when it has none) and its MAC address.
 */
data class SettingGroup(
    val name: String,
    val address: String
)
