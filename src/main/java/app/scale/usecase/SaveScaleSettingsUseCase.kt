/*
 * Sends a list of settings to the device repository and streams back its Boolean results. The list
 * travels inside the params object and is passed through unchanged.
 */
package app.scale.usecase

import app.setting.Setting
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable

class SaveScaleSettingsUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<SaveScaleSettingsUseCase.SaveScaleSettingsParams, Boolean>(
    schedulerProvider
) {

    override fun buildUseCaseObservable(params: SaveScaleSettingsParams): Observable<Boolean> {
        return scaleRepository.sendSettings(params.getSettings())
    }

    /**
     * As a data class, two params with equal lists compare equal, even though the list is private
     * and read only through getSettings.
     */
    data class SaveScaleSettingsParams(private val settings: List<Setting>) {

        fun getSettings() = settings

    }

}
