package app.connection.entity

/**
 * Progress of reading the settings from the scale: unreadSettings holds the settings parsed from the
 * answer (empty until it has been parsed), readCount the parts read so far out of totalCount.
 */
data class Capabilities(
    val unreadSettings: List<SettingEntity>,
    val totalCount: Int,
    val readCount: Int
)
