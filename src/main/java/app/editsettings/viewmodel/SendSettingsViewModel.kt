/*
 * Sends edited settings to the scale and tracks the send. sendSettings converts the UI models to
 * entities, starts listening for progress, then runs the save use case, whose result goes to
 * sendFinished. Progress values flow into sendProgress on the main thread. Only the progress
 * listener is held in disposable, so cancelListen and onCleared stop progress without touching the
 * save passed to the base subscribe.
 */
package app.editsettings.viewmodel

import app.connection.domain.ListenSendEditedSettingsProgressUseCase
import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import app.core.rx.SchedulerProvider
import app.logging.LogUtil
import app.scale.usecase.SaveScaleSettingsUseCase
import app.settings.model.SettingUiModel
import app.settings.model.toEntity
import app.ui.helpers.subscribeResource
import io.reactivex.disposables.Disposable

open class SendSettingsViewModel constructor(
    private val schedulerProvider: SchedulerProvider,
    private val sendSettingsToScaleUseCase: SaveScaleSettingsUseCase,
    private val listenSendEditedSettingsProgressUseCase: ListenSendEditedSettingsProgressUseCase,
) : BaseViewModel(schedulerProvider) {

    private val sendFinished = FileEventSource<Boolean>()
    private val sendProgress = FileEventSource<Int>()
    private val sendInProgress = FileEventSource<Boolean>()
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun getSendInProgress(): FileEventSource<Boolean> = sendInProgress

    fun getSendFinished(): FileEventSource<Boolean> = sendFinished

    fun getSendProgress(): FileEventSource<Int> = sendProgress

    private fun listenProgress() {
        disposable?.dispose()
        val d =
            listenSendEditedSettingsProgressUseCase.execute(ListenSendEditedSettingsProgressUseCase.Params())
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.mainThread())
        disposable = d.subscribeResource(
            sendProgress
        )
    }

    fun sendSettings(settings: List<SettingUiModel>) {
        val s = settings.map {
            // A setting with id 1003 in the batch sets sendInProgress to true before the send
            // starts.
            if (it.id == 1003L)
                sendInProgress.value = true
            it.toEntity()
        }
        // Listening starts before the save runs, and any previous listener is disposed first.
        listenProgress()
        LogUtil.log(s.toString())
        subscribe(
            sendSettingsToScaleUseCase.execute(
                SaveScaleSettingsUseCase.SaveScaleSettingsParams(
                    s
                )
            ),
            sendFinished
        )
    }

    fun cancelListen() {
        disposable?.dispose()
    }

}
