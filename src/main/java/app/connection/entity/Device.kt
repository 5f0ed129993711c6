/*
 * The element type of the connect, disconnect, unpair and connection-state streams.
 */
package app.connection.entity

/**
 * The Bluetooth connection state of the scale.
 */
enum class Device {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    DISCONNECTING
}
