/*
 * Loads the scale's settings for editing and publishes each progress update as a UI model with its
 * percentage. loadSettings runs the read use case on the io scheduler and maps every Capabilities
 * to SettingsListUiModel, keeping the progress number. Results are delivered on the main thread
 * into settingsState. The held disposable is dropped before a new load, on cancelLoad and on
 * onCleared.
 */
package app.editsettings.viewmodel

import app.connection.entity.Capabilities
import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import app.core.rx.SchedulerProvider
import app.editsettings.usecase.ReadSettingsFromScaleUseCase
import app.settings.model.SettingsListUiModel
import app.settings.model.toUiModel
import app.ui.helpers.subscribeResource
import io.reactivex.disposables.Disposable

open class GetSettingsViewModel constructor(
    private val schedulerProvider: SchedulerProvider,
    private val getSettingsToEditUseCase: ReadSettingsFromScaleUseCase,
) : BaseViewModel(schedulerProvider) {

    private val settingsState = FileEventSource<Pair<SettingsListUiModel, Int>>()
    private var disposable: Disposable? = null

    object SettingsMapper {
        fun toSettingUiModel(settings: Pair<Capabilities, Int>): Pair<SettingsListUiModel, Int> {
            val uiModel = settings.first.toUiModel()
            return Pair(uiModel, settings.second)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun getSettingsResult(): FileEventSource<Pair<SettingsListUiModel, Int>> = settingsState

    fun loadSettings() {
        // Stops any earlier load so two reads never feed settingsState at once.
        disposable?.dispose()
        val d = getSettingsToEditUseCase.execute(
            ReadSettingsFromScaleUseCase.Params()
        )
            .map(SettingsMapper::toSettingUiModel)
            .subscribeOn(schedulerProvider.ioThread())
            .observeOn(schedulerProvider.mainThread())
        disposable = d.subscribeResource(
            settingsState
        )
    }

    fun cancelLoad() {
        disposable?.dispose()
    }

}
