/*
 * Returns a new list with every element matching block replaced by o.
 */
package app.editsettings.util

fun <T> List<T>.replace(o: T, block: (T) -> Boolean): List<T> =
        map { if (block(it)) o else it }
