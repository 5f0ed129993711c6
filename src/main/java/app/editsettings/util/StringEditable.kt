/*
 * Wraps a String in a new Editable from the default factory.
 */
package app.editsettings.util

fun String.toEditable(): android.text.Editable =
    android.text.Editable.Factory.getInstance().newEditable(this)
