/*
 * Sends params.commandEntity through the repository and converts its result with toObservable(),
 * because buildUseCaseObservable must return an Observable.
 */
package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import io.reactivex.Observable
import app.connection.entity.Command
import app.connection.repository.DeviceRepository

open class SendCommandUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<SendCommandUseCase.SendCommandParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: SendCommandParams): Observable<Boolean> = scaleRepository.sendCommand(params.commandEntity).toObservable()

    data class SendCommandParams(val commandEntity: Command)
}
