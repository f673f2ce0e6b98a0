package subscription

import app.usecase.BaseFlowableUseCase
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * The changes of the user's STS certificates: each time one is added, changed or removed,
 * [onStsChanged] is told the car's id and every subscriber receives it.
 */
class SubscribeToStsUseCase : BaseFlowableUseCase<Long>() {

    private val changes = PublishProcessor.create<Long>().toSerialized()

    fun onStsChanged(transportId: Long) = changes.onNext(transportId)

    override fun execute(): Flowable<Long> = changes.onBackpressureLatest()
}
