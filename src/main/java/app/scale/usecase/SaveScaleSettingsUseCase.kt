package app.scale.usecase

import app.connection.model.Setting
import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import app.core.usecase.UseCase
import io.reactivex.Observable

class SaveScaleSettingsUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<SaveScaleSettingsUseCase.Params, Boolean>(
    schedulerProvider
) {

    /**
     * Sends the whole list in one repository call; the Boolean result comes from the repository.
     */
    override fun buildObservable(params: Params): Observable<Boolean> {
        return scaleRepository.sendSettings(params.getSettings())
    }

    /**
     * Data class equality compares the settings list by its elements.
     */
    data class Params(private val settings: List<Setting>) {

        fun getSettings() = settings

    }

}
