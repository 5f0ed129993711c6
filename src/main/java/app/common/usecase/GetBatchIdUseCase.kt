package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.SettingsRepository as BatchSettingsRepository
import app.connection.repository.DeviceRepository

/**
 * Emits the saved scale address as the batch id; batchSettingsRepository is not read.
 */
open class GetBatchIdUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository,
    private var batchSettingsRepository: BatchSettingsRepository
) : UseCase<GetBatchIdUseCase.GetBatchIdParams, String>(schedulerProvider) {

    override fun buildUseCaseObservable(params: GetBatchIdParams): Observable<String> = scaleRepository.getMacAddress()

    class GetBatchIdParams
}
