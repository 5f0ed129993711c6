/*
 * Splash screen that starts the OnClearFromRecent service, fades its content in over one second,
 * and moves to the pairing device list when the view model's delayed state emits. Navigation does
 * not wait for the fade to end.
 */
package com.talrivex.cabcontrol.ui.view.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import app.navigation.PelraVexNavigator
import app.ui.dialog.BaseTaskActivity
import com.android.feature.pelravex.service.OnClearFromRecent
import com.talrivex.cabcontrol.R
import com.talrivex.cabcontrol.ui.delay.DelayedStateViewModel
import app.core.rx.arch.binding.observe
import javax.inject.Inject

class SplashActivity : BaseTaskActivity() {

    @Inject lateinit var pelraVexNavigator: PelraVexNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        startService(Intent(this, OnClearFromRecent::class.java))
        // ViewModelProviders.of scopes the view model to this activity, so a configuration change
        // reuses it rather than creating a new one.
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(DelayedStateViewModel::class.java)
        // The emitted value is unused; any emission opens the pairing list and finishes the
        // splash, removing it from the back stack.
        observe(viewModel.delayedState(), { ignored ->
            pelraVexNavigator.launchPairingDeviceList(this)
            finish()
        })
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 1000
        // fillAfter keeps the final alpha of 1 once the fade ends, so the content stays fully
        // visible.
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is switched on only as the fade begins, so the content first appears
                // at alpha 0.
                findViewById<ConstraintLayout>(R.id.splash_content).visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<ConstraintLayout>(R.id.splash_content).startAnimation(alphaAnimation)
    }

}
