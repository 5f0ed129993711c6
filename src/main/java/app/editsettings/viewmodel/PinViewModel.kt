/*
 * Checks an entered PIN against a fixed code and publishes the result.
 */
package app.editsettings.viewmodel

import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import app.core.rx.SchedulerProvider
import io.reactivex.Observable

open class PinViewModel constructor(
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel(schedulerProvider) {

    private val pinValid = FileEventSource<Boolean>()

    fun checkPin(pin: String){
        // Emits one Boolean, true only for an exact match, and hands it to the base subscribe
        // targeting pinValid.
        val single = Observable.just(pin == "1998")
        subscribe(single, pinValid)
    }

    fun getPinValid(): FileEventSource<Boolean> = pinValid

}
