/*
 * Drives the connecting screen's two outcomes. Its timers run on the computation scheduler, which
 * one test swaps for a TestScheduler so that seconds can be advanced by hand. With no scale
 * present the screen must hold until its retries run out and only then open the pairing error
 * screen. A connection state of true must open the success screen at once.
 */
package com.android.feature.pelravex.view

import com.android.feature.pelravex.view.connectingScale.ConnectingScaleActivity
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.waitUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConnectingScaleActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Installed as the computation scheduler only in the retry test, and removed again by the
     * reset after each test.
     */
    private val time = TestScheduler()

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /** Moves the presenter's timers on a second at a time, letting the io and main threads answer. */
    private fun passSeconds(seconds: Int) = repeat(seconds) {
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        // Advancing virtual time only queues work for the io and main threads; the short real
        // sleep and the empty wait let that work run before the next second.
        Thread.sleep(20)
        waitUntil { true }
    }

    @Test
    fun withNoScaleItRetriesThreeTimesThenOpensPairingError() {
        // Must be set before the activity is built, because the presenter takes its scheduler when
        // its timers are created.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val activity = Robolectric.buildActivity(ConnectingScaleActivity::class.java,
            ConnectingScaleActivity.createIntent(app, false)).setup().get()
        // After 13 virtual seconds the retries are not over yet, so no screen has been started.
        passSeconds(13)
        assertNull(shadowOf(app).nextStartedActivity)
        // By 23 seconds in total the third retry has failed and the error screen has opened.
        passSeconds(10)
        assertStarted(PairingErrorActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aConnectedScaleOpensPairingSuccess() {
        val activity = Robolectric.buildActivity(ConnectingScaleActivity::class.java,
            ConnectingScaleActivity.createIntent(app, false)).setup().get()
        // Pushing true straight into the view model's connection state needs no scheduler, so this
        // test runs without the TestScheduler.
        activity.connectingScaleViewModel.connectionState.onData(true)
        assertStarted(PairingSuccessActivity::class.java)
        assertTrue(activity.isFinishing)
    }
}
