/*
 * Loads recurring-payment info from AutoPaymentApi and reduces it to its bank cards, optionally
 * limited to allowed payment systems. fetchCards converts isTax with booleanToInt into a string
 * query value, or passes null when isTax is null, then maps the response through CardFilter.
 * execute only adds observeOnMainSingle, so fetchCards stays bare for chaining in other use cases.
 */
package payment

import api.AutoPaymentApi
import r6.s_2
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import app.usecase.BaseParamsUseCase
import app.util.booleanToInt
import app.util.observeOnMainSingle

class GetRecurringCardsUseCase(private val api: AutoPaymentApi) :
    BaseParamsUseCase<GetRecurringCardsUseCase.Params, List<BankCard>?>() {

    data class Params(
        val isTax: Boolean?,
        val availablePaymentSystems: List<String>?,
    )

    override fun execute(params: Params): s_2<List<BankCard>?> {
        return fetchCards(params).observeOnMainSingle()
    }

    fun fetchCards(params: Params): s_2<List<BankCard>?> {
        // Map the response to its cards; any error yields an empty list
        return api.getPaymentRecurringInfo(params.isTax?.booleanToInt()?.toString())
            .o(CardFilter(params)::filter)
            .s { emptyList() }
    }

    private class CardFilter(
        private val params: Params,
    ) {
        // An empty list of payment systems leaves the cards unfiltered
        fun filter(response: PaymentRecurringInfoResponse): List<BankCard>? {
            val cards = response.cards
            val availablePaymentSystems = params.availablePaymentSystems
            val filteredCards = when {
                // A null list means no filter was requested, so every card is kept.
                availablePaymentSystems == null -> {
                    cards
                }
                // With availablePaymentSystems [A], cards whose paymentSystem is A and B reduce to
                // the A card; a null cards list stays null.
                availablePaymentSystems.isNotEmpty() -> {
                    cards?.filter { availablePaymentSystems.contains(it.paymentSystem) }
                }
                else -> {
                    cards
                }
            }
            return filteredCards
        }
    }
}
