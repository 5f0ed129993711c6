package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.repository.DeviceRepository

/**
 * Emits the isConnected() flag from the repository; takes no input parameters.
 */
open class IsScaleActiveUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<IsScaleActiveUseCase.IsScaleActiveParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: IsScaleActiveParams): Observable<Boolean> = scaleRepository.isConnected()

    class IsScaleActiveParams
}
