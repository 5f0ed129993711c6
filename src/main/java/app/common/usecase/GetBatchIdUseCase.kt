/*
 * Supplies the batch id as whatever string getMacAddress() emits, with no parameters and no
 * transformation.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.SettingsSource
import app.connection.repository.DeviceRepository

/**
 * Emits the saved scale address as the batch id; settingsSource is not read.
 */
open class GetBatchIdUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository,
    private var settingsSource: SettingsSource
) : UseCase<GetBatchIdUseCase.GetBatchIdParams, String>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetBatchIdParams): Observable<String> = scaleRepository.getMacAddress()

    /**
     * Carries no data; the UseCase base needs a params type even though none is read.
     */
    class GetBatchIdParams
}
