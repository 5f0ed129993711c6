/*
 * Checks start-up: the application exposes an injector and installs a default uncaught-exception
 * handler whose class name ends in CrashHandler. The splash screen starts the OnClearFromRecent
 * service at once but opens the pairing list only later. Right after setup no activity has started
 * and the splash is still open; assertStarted then drives the looper until the delayed start
 * happens, after which the splash is finishing.
 */
package com.talrivex.cabcontrol.ui

import com.android.feature.pelravex.service.OnClearFromRecent
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.ui.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appInjectsItselfSetsUpCrashReportingAndSplashOpensThePairingList() {
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.androidInjector())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.endsWith("CrashHandler"))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(OnClearFromRecent::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)

        assertStarted(PairingDeviceListActivity::class.java)
        assertTrue(splash.isFinishing)
    }
}
