package app.connection.entity

/**
 * The kinds of information the scale reports besides its display text.
 */
enum class InfoType {
    DEVICE,
    WEIGHT_STABLE,
    WEIGHT_UNSTABLE,
    ZERO,
    TARE,
    MOTION,
    OVRCAP,
    LOWBAT,
    RANGE_PLUS,
    RANGE_MINUS
}
