/*
 * Tests the two pairing result screens. The success screen waits two seconds of looper time and
 * then opens either home or, for an addition, the load-cell screen. The error screen's buttons
 * open the pairing list again or go home, and both finish the error screen.
 */
package com.android.feature.pelravex.view

import android.view.View
import app.modules.feature.pelravex.R
import com.android.feature.loadcell.view.loadcell.LoadCellActivity
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.idleFor
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PairingResultActivitiesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun successOpensHomeAfterTwoSecondsOrTheLoadCellScreenForAnAddition() {
        Robolectric.buildActivity(PairingSuccessActivity::class.java, PairingSuccessActivity.createIntent(app, false)).setup()
        // At 1900 ms nothing has started, and at 2000 ms home has, which pins the delay to two
        // seconds.
        idleFor(1900)
        assertNull(shadowOf(app).nextStartedActivity)
        idleFor(100)
        assertStarted(HomeActivity::class.java)

        // With isAddition true, the same delay leads to LoadCellActivity instead of home.
        Robolectric.buildActivity(PairingSuccessActivity::class.java, PairingSuccessActivity.createIntent(app, true)).setup()
        idleFor(2000)
        assertStarted(LoadCellActivity::class.java)
    }

    @Test
    fun errorTriesAgainWithThePairingListOrQuitsHome() {
        val tryAgain = Robolectric.buildActivity(PairingErrorActivity::class.java, PairingErrorActivity.createIntent(app)).setup().get()
        tryAgain.findViewById<View>(R.id.btn_try_again).performClick()
        assertStarted(PairingDeviceListActivity::class.java)
        assertTrue(tryAgain.isFinishing)

        val quit = Robolectric.buildActivity(PairingErrorActivity::class.java, PairingErrorActivity.createIntent(app)).setup().get()
        quit.findViewById<View>(R.id.btn_quit).performClick()
        assertStarted(HomeActivity::class.java)
        assertTrue(quit.isFinishing)
    }
}
