/*
 * Parses a comma-separated reply into a FirmwareState of four trimmed fields, logging both the raw
 * and the split form.
 */
package app.setting.convert

import app.logging.LogUtil
import app.mapper.ListMapper
import app.connection.entity.FirmwareState

class FourValueMapper : ListMapper<String, FirmwareState>() {
    override fun map(remote: String): FirmwareState {
        LogUtil.log("remote string is: $remote")
        val splitted = remote.substringAfter("").substringBefore("").split(",")
            .map { item ->
                item.trim()
            }
        LogUtil.log("splitted string is: $splitted")
        if (splitted.isEmpty()) return FirmwareState("0", "0", "0", "0")

        // Positions past the end give null, so a reply with two fields fills only the first two;
        // fields after the fourth are ignored.
        return FirmwareState(
            splitted.getOrNull(0)?.trim(),
            splitted.getOrNull(1)?.trim(),
            splitted.getOrNull(2)?.trim(),
            splitted.getOrNull(3)?.trim(),
        )
    }
}
