/*
 * The constructor's value and selected become the read-only displayValue and isSelected; cValue is
 * kept as given.
 */
package app.settings.model

/**
 * One choice of a list setting in the value dialog: the text shown, the value it stands for and
 * whether it is the setting's current choice.
 */
class SettingOption(
    value: String,
    val cValue: String,
    selected: Boolean
) {
    val displayValue: String = value
    val isSelected: Boolean = selected
}
