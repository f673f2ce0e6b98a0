package app.meldetro.paymenttypes

import extensions.observeOnMainSingle
import api.ApiService
import reactive.FlowStream
import usecase.BaseSingleUseCase

internal class PaymentTypesSource(
    private val api: ApiService,
) : BaseSingleUseCase<List<MeldetroPaymentTypeItem>, Void?>() {
    /**
     * Emits only the paymentTypes list from the response, observed on the main thread so
     * subscribers can update views.
     */
    override fun loadPaymentTypes(): FlowStream<List<MeldetroPaymentTypeItem>> {
        return api
            .getPaymentTypes()
            .map { it.paymentTypes }
            .observeOnMainSingle()
    }
}
