/*
 * BLINK marks an indicator that flashes instead of staying lit.
 */
package app.connection.entity

/**
 * How an annunciator or info indicator is shown.
 */
enum class IndicatorMode {
    ON,
    OFF,
    BLINK
}
