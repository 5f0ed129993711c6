/*
 * Every call logs under the one tag. log and debug both write at debug level, and error(throwable)
 * adds the stack trace to the throwable's message.
 */
package app.logging

import android.util.Log

/**
 * The app's log, under one tag.
 */
object LogUtil {
    private const val TAG = "CabControl"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
