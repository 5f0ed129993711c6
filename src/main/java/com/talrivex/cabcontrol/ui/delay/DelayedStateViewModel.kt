/*
 * Makes the event source returned by delayedState() emit true once, one second after the view
 * model is built, by passing a delayed Observable to the base class's subscribe.
 */
package com.talrivex.cabcontrol.ui.delay

import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class DelayedStateViewModel(
        private val schedulerProvider: SchedulerProvider
) : BaseViewModel(schedulerProvider) {
    private val stateSource = FileEventSource<Boolean>()

    private val delayMillis = 1000L

    /**
     * Properties initialise in declaration order, so stateSource and delayMillis must stay above
     * this block to be set when the timer starts.
     */
    init {
        startDelay(delayMillis)
    }

    // Emits true once the given delay has passed.
    private fun startDelay(millis: Long) {
        val observableDelay = Observable.just(true)
                .delay(millis, TimeUnit.MILLISECONDS)

        subscribe(observableDelay, delayedState())
    }

    fun delayedState(): FileEventSource<Boolean> = stateSource
}
