/*
 * Creates one ToneGenerator on the first beep and reuses it for every later call on this helper.
 * Vibration is skipped when the service is not a Vibrator, but the beep still plays.
 */
package app.ui.dialog

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator

/**
 * Vibrates for the given milliseconds and plays a short beep.
 */
class ContextHelper {
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME) }

    fun vibrateAndBip(context: Context, vibrate: Int) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(vibrate.toLong())
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS)
    }

    companion object {
        const val VIBRATE_MILLIS = 50
        private const val BEEP_MILLIS = 100
    }
}
