/*
 * Copies a Setting into a SettingEntity in the order name, values, type, range, cValue, id.
 */
package app.setting.convert

import app.mapper.ListMapper
import app.connection.entity.SettingEntity
import app.setting.Setting

class SettingMapper :
    ListMapper<Setting, SettingEntity>() {
    override fun map(remote: Setting): SettingEntity {
        return SettingEntity(
            remote.name, remote.values, remote.type, remote.range, remote.cValue, remote.id
        )
    }
}
