package usecase

import app.stream.FlowStream

/** A use case that gives the call-to-action rows of the payment result screens, once per call. */
abstract class BaseSingleUseCase {
    abstract fun getCallToActions(): FlowStream<*>
}
