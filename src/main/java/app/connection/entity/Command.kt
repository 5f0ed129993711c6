/*
 * Each entry names a key action; BluetoothScaleDataSourceTest shows every send carrying code
 * followed by a two-character counter.
 */
package app.connection.entity

/**
 * The commands the app sends to the scale; code is the command's text in the scale protocol.
 */
enum class Command(val code: String) {
    TARE_START(""),
    ZERO_BALANCE(""),
    ZERO_BALANCE_SINGLE_KEY(""),
    NET_GROSS(""),
    ARROW_ENTER(""),
    HOLD(""),
    PRINT("")
}
