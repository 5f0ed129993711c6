/*
 * Holds the settings being edited and publishes a filtered view of them. setSettings stores a
 * baseline and a working list, updateSetting swaps edited items into the working list, and
 * resetSettings restores the baseline. The range filter and the enabled flag arrive through their
 * own relays, and any change re-filters the working list into settingsState.
 */
package app.editsettings.viewmodel

import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import app.core.rx.SchedulerProvider
import app.editsettings.util.replace
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
import com.android.feature.editsettings.view.NumberRange
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class EditSettingsViewModel constructor(
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel(schedulerProvider) {

    private val settingsState = FileEventSource<List<SettingUiModel>>()
    private var disposable: Disposable? = null

    /**
     * Baseline copy kept for resetSettings; only setSettings changes it.
     */
    private val allSettings = ArrayList<SettingUiModel>()

    private val filter = BehaviorRelay.createDefault(NumberRange.ONE_THOUSAND)
    private val settingsList: BehaviorRelay<List<SettingUiModel>> = BehaviorRelay.createDefault(
        emptyList()
    )
    private val isEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    init {
        // combineLatest waits for every source, so nothing reaches settingsState until a list with
        // at least two settings arrives; the default empty list is blocked.
        val maybe = Observable.combineLatest(
            settingsList.filter { HasMultipleSettingsPredicate.hasMultiple(it) },
            filter,
            isEnabled,
            SettingsFilterCombiner::filterSettings
        )
        subscribe(maybe, settingsState)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun resetSettings() {
        settingsList.accept(allSettings.toList())
        isEnabled.accept(false)
    }

    fun updateSetting(settingUiModel: SettingUiModel) {
        // Replaces every item with the same id; with no match, the unchanged list is still
        // re-emitted.
        val updated = settingsList.value?.replace(settingUiModel) { it.id == settingUiModel.id }
        if (updated != null)
            settingsList.accept(updated)
    }

    /**
     * Reads the unfiltered working list, so edited settings outside the current range are included
     * too.
     */
    fun getEnabledSettings(): List<SettingUiModel> {
        return settingsList.value?.filter { it.isEdited } ?: emptyList()
    }

    fun getSettingsState(): FileEventSource<List<SettingUiModel>> = settingsState

    object HasMultipleSettingsPredicate {
        fun hasMultiple(list: List<SettingUiModel>): Boolean = list.size > 1
    }

    object SettingsFilterCombiner {
        fun filterSettings(
            data: List<SettingUiModel>,
            filter: NumberRange,
            isEnabled: Boolean,
        ): List<SettingUiModel> {
            // Keeps settings inside the selected range, skipping "PFMERR" entries and ids 90000..99999
            return data
                .filter {
                    filter.range.contains(it.id)
                }
                .filter { it.type != "PFMERR" }
                .filter { !(it.id >= 90000 && it.id <= 99999) }
                .map {
                    // Copies carry the shared enabled flag and leave the items in settingsList
                    // untouched; id 95000 is dropped above even when it falls inside the range.
                    it.copy(
                        isEditAvailable = isEnabled
                    )
                }
        }
    }


    fun setFilter(numberRange: NumberRange) {
        filter.accept(numberRange)
    }


    fun setSettings(settingsListUiModel: SettingsListUiModel) {
        allSettings.clear()
        allSettings.addAll(settingsListUiModel.settings)
        settingsList.accept(settingsListUiModel.settings.toList())
    }

    fun setEnabled(enable: Boolean) {
        isEnabled.accept(enable)
    }
}
