package app.settings.model

import java.io.Serializable

/**
 * One scale setting as the settings screens list and edit it. Serializable, so the value dialog
 * gets it in its arguments; the screens hand lists of it on as Gson JSON.
 */
data class SettingUiModel(
    val id: Long,
    val type: String,
    val name: String,
    val values: String?,
    val cValue: String,
    val range: String,
    val isEditAvailable: Boolean = false,
    val isEditing: Boolean = false,
    val isChanged: Boolean = false,
) : Serializable {

    /**
     * True once a new value was typed in (isChanged) or chosen in the value dialog (isEditing).
     */
    val isEdited: Boolean
        get() = isChanged || isEditing
}
