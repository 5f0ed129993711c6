/*
 * Checks that removing the app's task makes the started service disconnect the scale link and stop
 * itself.
 */
package com.android.feature.pelravex.service

import com.jakewharton.rxrelay2.BehaviorRelay
import com.talrivex.cabcontrol.privateField
import com.talrivex.cabcontrol.scaleLink
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnClearFromRecentTest {

    @Test
    fun removingTheTaskDisconnectsTheScaleAndStopsTheService() {
        // startCommand runs onStartCommand once, so the service counts as started before the task
        // is removed.
        val service = Robolectric.buildService(OnClearFromRecent::class.java).create().startCommand(0, 1).get()
        assertFalse(shadowOf(service).isStoppedBySelf)
        service.onTaskRemoved(null)
        // The stop may happen off the calling thread, so the test polls instead of asserting
        // straight away.
        waitUntil("service stop") { shadowOf(service).isStoppedBySelf }
        // The scale link's connection flag, which its disconnect clears.
        assertFalse((scaleLink().privateField("connectionStateRelay") as BehaviorRelay<*>).value as Boolean)
    }
}
