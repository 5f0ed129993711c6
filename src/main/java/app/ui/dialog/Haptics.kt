/*
 * Implementers vibrate for ContextHelper.VIBRATE_MILLIS, 50, unless a duration is passed.
 */
package app.ui.dialog

import android.content.Context

/**
 * A screen that gives haptic and sound feedback on a key press.
 */
interface Haptics {
    fun vibrateAndBip(context: Context, vibrate: Int = ContextHelper.VIBRATE_MILLIS)
}
