/*
 * Builds a stream from api.getCallToAction(), passes a lambda reading each response's actions to
 * o, then applies observeOnMainSingle.
 */
package app.payment.success

import api.ApiService
import app.stream.FlowStream
import usecase.BaseSingleUseCase
import app.util.observeOnMainSingle

class CallToActionRepository(private val api: ApiService) : BaseSingleUseCase() {

    override fun getCallToActions(): FlowStream<*> =
        api.getCallToAction()
            .o { it.actions }
            .observeOnMainSingle()
}
