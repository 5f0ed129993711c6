// Stand-in for Firebase Crashlytics, whose reporting service can't be reached here: it keeps the
// custom keys and recorded exceptions in memory and writes each report to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val customKeys = linkedMapOf<String, String>()
    val recordedExceptions = mutableListOf<Throwable>()
    /**
     * Collection starts off here, so recordException keeps nothing until it is enabled; real
     * Crashlytics collects by default unless the app turns it off.
     */
    var isCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        if (!isCollectionEnabled) return
        recordedExceptions.add(throwable)
        Log.e("Crashlytics", "recorded with $customKeys", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
