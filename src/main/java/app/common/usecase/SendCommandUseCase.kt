package app.common.usecase

import app.core.rx.SchedulerProvider
import core.base.usecase.UseCase
import g.a.k_2
import scale.sdk.domain.entity.Command
import app.connection.repository.DeviceRepository

/**
 * Sends params.commandEntity to the scale through the repository and emits a Boolean result.
 */
open class SendCommandUseCase constructor(
    schedulerProvider: SchedulerProvider,
    private val scaleRepository: DeviceRepository
) : UseCase<SendCommandUseCase.Params, Boolean>(schedulerProvider) {

    override fun buildUseCaseObservable(params: Params): k_2<Boolean> = scaleRepository.sendCommand(params.commandEntity).F()

    data class Params(val commandEntity: Command)
}
