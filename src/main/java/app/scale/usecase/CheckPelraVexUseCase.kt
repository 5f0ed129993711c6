/*
 * Requests every setting from the device repository and converts the result to an Observable. The
 * parameters object carries no fields and is not read.
 */
package app.scale.usecase

import app.connection.repository.DeviceRepository
import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable

class CheckPelraVexUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<CheckPelraVexUseCase.CheckPelraVexParams, Boolean>(
    schedulerProvider
) {

    override fun buildUseCaseObservable(params: CheckPelraVexParams): Observable<Boolean> {
        return scaleRepository.requestAllSettings().toObservable()
    }

    class CheckPelraVexParams()
}
