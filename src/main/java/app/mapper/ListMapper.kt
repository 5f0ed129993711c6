/*
 * Base mapper whose mapAll drops null elements, then maps the rest in order.
 */
package app.mapper

abstract class ListMapper<From, To> {
    abstract fun map(from: From): To
    fun mapAll(remotesList: List<From>): List<To> {
        return remotesList.asSequence().filterNotNull().map(this::map).toList()
    }
}
