/*
 * A DeviceStatus keeps these in the order they were added.
 */
package app.connection.entity

/**
 * The kinds of information the scale reports besides its display text.
 */
enum class InfoType {
    MOTION,
    OVRCAP,
    LOWBAT,
    RANGE_PLUS,
    RANGE_MINUS
}
