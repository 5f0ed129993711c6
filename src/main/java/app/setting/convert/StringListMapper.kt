package app.setting.convert

import app.mapper.ListMapper
import app.model.ScaleDiagnostics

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
                    0 -> diagnostics.first = item
                    1 -> diagnostics.second = item
                    2 -> diagnostics.third = item
                    3 -> diagnostics.fourth = item
                }
            }
        }
    }
}
