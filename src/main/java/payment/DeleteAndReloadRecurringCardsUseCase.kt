/*
 * Removes a recurring bank card and returns the refreshed card list in one chain. It uses the bare
 * deleteCard and fetchCards calls of the two other use cases rather than their execute methods, so
 * observeOnMainSingle is applied once at the end. The reload sends isTax as null and keeps the
 * caller's availablePaymentSystems filter.
 */
package payment

import r6.s_2
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle

class DeleteAndReloadRecurringCardsUseCase(
    private val deleteRecurringCardUseCase: DeleteRecurringCardUseCase,
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase
) : BaseParamsUseCase<DeleteRecurringCardUseCase.Params, List<BankCard>?>() {

    override fun execute(params: DeleteRecurringCardUseCase.Params): s_2<List<BankCard>?> {
        // Delete the card, then load the remaining cards
        return deleteRecurringCardUseCase.deleteCard(params)
            .e(
                getRecurringCardsUseCase.fetchCards(
                    GetRecurringCardsUseCase.Params(
                        isTax = null,
                        availablePaymentSystems = params.availablePaymentSystems
                    )
                )
            )
            .observeOnMainSingle()
    }
}
