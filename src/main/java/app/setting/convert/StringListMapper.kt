/*
 * Turns a comma-separated diagnostics reply into a ScaleDiagnostics object, assigning its first
 * four trimmed fields by position.
 */
package app.setting.convert

import app.mapper.ListMapper
import app.connection.entity.ScaleDiagnostics

class StringListMapper : ListMapper<String, ScaleDiagnostics>() {
    override fun map(remote: String): ScaleDiagnostics {
        val splitted = remote.substringAfter("").substringBefore("").split(",")
            .map { item ->
                item.trim()
            }
        if (splitted.isEmpty()) return ScaleDiagnostics()
        return ScaleDiagnostics().also { diagnostics ->
            splitted.forEachIndexed { index, item ->
                when (index) {
                    0 -> diagnostics.systemVoltageIn = item
                    1 -> diagnostics.loadCellExcitationVoltage = item
                    2 -> diagnostics.loadCellCurrent = item
                    3 -> diagnostics.opstatErrors = item
                }
            }
        }
    }
}
