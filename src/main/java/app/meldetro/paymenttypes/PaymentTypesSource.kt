/*
 * Loads the available payment types from ApiService.getPaymentTypes as a single-result use case.
 * The lambda keeps only the response's paymentTypes list, and the stream then passes through
 * observeOnMainSingle before execute returns it.
 */
package app.meldetro.paymenttypes

import app.util.observeOnMainSingle
import api.ApiService
import app.stream.FlowStream
import app.usecase.BaseSingleUseCase
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType as MeldetroPaymentTypeItem

internal class PaymentTypesSource(
    private val api: ApiService,
) : BaseSingleUseCase<List<MeldetroPaymentTypeItem>>() {
    override fun execute(): FlowStream<List<MeldetroPaymentTypeItem>> {
        return api
            .getPaymentTypes()
            .o { it.paymentTypes }
            .observeOnMainSingle()
    }
}
