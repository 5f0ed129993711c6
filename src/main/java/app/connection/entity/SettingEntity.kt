package app.connection.entity

/**
 * One setting read from the scale: values is the list of choices (null for a free value) and cValue
 * the current value.
 */
data class SettingEntity(
    val name: String,
    val values: String?,
    val type: String,
    val range: String,
    val cValue: String,
    val id: Long
)
