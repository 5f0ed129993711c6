package com.talrivex.cabcontrol.ui

import android.os.Build
import android.util.Log
import app.di3.AppComponentImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import java.io.PrintStream
import java.io.PrintWriter

/**
 * Builds the Dagger injector once and reuses it. Crash reporting is set up in onCreate, after
 * DaggerApplication's own setup in super.onCreate().
 */
open class App : DaggerApplication() {

    private var androidInjector: AndroidInjector<DaggerApplication>? = null

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Built lazily on the first call; later calls return the same instance.
        if (androidInjector == null) {
            val appComponentImpl = AppComponentImpl.builder()
            appComponentImpl.application(this)
            androidInjector = appComponentImpl.build()
        }

        // Non-null here, since the branch above assigns it.
        return androidInjector!!
    }

    override fun onCreate() {
        super.onCreate()

        setupCrashReporting()
    }

    override fun onTerminate() {
        super.onTerminate()

        Log.d("TAG", "onTerminate")
    }

    /**
     * Wraps the real exception as its cause, but prints no stack trace and has an empty toString()
     * unless showDetails is set.
     */
    private class QuietException(cause: Throwable) : Throwable(cause){
        // When true, toString() returns the usual description instead of an empty string.
        var showDetails = false

        override fun printStackTrace() {
            // Stack traces stay hidden.
        }

        override fun printStackTrace(s: PrintStream) {
            // Stack traces stay hidden.
        }

        override fun printStackTrace(s: PrintWriter) {
            // Stack traces stay hidden.
        }

        override fun toString(): String {
            return if (showDetails) {
                super.toString()
            } else ""

        }
    }

    /**
     * Reports uncaught exceptions to Crashlytics and then passes them on to the previous default handler.
     */
    private class CrashHandler : Thread.UncaughtExceptionHandler {
        private val originalHandler: Thread.UncaughtExceptionHandler

        init {
            // Captures whichever default handler is installed when this object is constructed, so
            // it must be created before it replaces that handler.
            originalHandler = Thread.getDefaultUncaughtExceptionHandler()
        }

        override fun uncaughtException(t: Thread, e: Throwable) {

            val crashlytics = FirebaseCrashlytics.getInstance()

            // Attach device build details that help with debugging.
            crashlytics.setCustomKey("VERSION.RELEASE", Build.VERSION.RELEASE)
            crashlytics.setCustomKey("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL)
            crashlytics.setCustomKey("VERSION.SDK", Build.VERSION.SDK_INT.toString())
            crashlytics.setCustomKey("BOARD", Build.BOARD)
            crashlytics.setCustomKey("BRAND", Build.BRAND)
            crashlytics.setCustomKey("DEVICE", Build.DEVICE)
            crashlytics.setCustomKey("FINGERPRINT", Build.FINGERPRINT)
            crashlytics.setCustomKey("HOST", Build.HOST)
            crashlytics.setCustomKey("ID", Build.ID)

            // Recorded first, so the report exists before the previous handler runs, which may end
            // the process.
            crashlytics.recordException(e)

            // Hand over to the original handler with the stack trace hidden.
            originalHandler.uncaughtException(t, QuietException(e))
        }
    }

    protected fun setupCrashReporting() {
        // Collection is enabled before the handler is installed, so the first crash is reported.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
    }

}
