/*
 * Exception that carries a private numeric code alongside its message.
 */
package app.connection.error

data class ConnectionException(
    private val code: Int = 0x000E6C9E,
    override val message: String = ""
) : Exception(message) {}
