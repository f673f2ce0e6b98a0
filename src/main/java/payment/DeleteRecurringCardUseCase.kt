/*
 * Deletes a recurring card through AutoPaymentApi by transaction id and payment system. execute
 * adds observeOnMainCompletable, while deleteCard returns the bare API result so other use cases
 * can chain it.
 */
package payment

import api.AutoPaymentApi
import r6.b_2
import app.usecase.BaseUseCase
import app.util.observeOnMainCompletable

class DeleteRecurringCardUseCase(private val api: AutoPaymentApi) :
    BaseUseCase<DeleteRecurringCardUseCase.Params>() {

    /**
     * availablePaymentSystems is not sent to the API here; DeleteAndReloadRecurringCardsUseCase
     * reads it for its reload.
     */
    data class Params(
        val transactionId: String,
        val paymentSystem: String,
        val availablePaymentSystems: List<String>? = null,
    )

    override fun execute(params: Params): b_2 {
        return deleteCard(params).observeOnMainCompletable()
    }

    fun deleteCard(params: Params): b_2 {
        return api.deleteRecurringCard(params.transactionId, params.paymentSystem)
    }
}
