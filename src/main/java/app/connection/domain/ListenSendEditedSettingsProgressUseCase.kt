/*
 * Turns each sending-progress update into a whole percentage. Multiplying before dividing keeps
 * the fraction in integer arithmetic: 3 of 7 gives 300 / 7 = 42, where 3 / 7 * 100 would give 0.
 */
package app.connection.domain

import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable

/**
 * Emits the progress of sending the edited settings to the scale in percent, from the settings sent
 * so far out of the total.
 */
open class ListenSendEditedSettingsProgressUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<ListenSendEditedSettingsProgressUseCase.Params, Int>(schedulerProvider) {

    override fun buildUseCaseObservable(params: Params): Observable<Int> =
        scaleRepository.getSettingDownloadObservable().map { it.current * 100 / it.total }

    class Params
}
