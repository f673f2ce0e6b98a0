/*
 * Builds a new PaymentRecurringInfoResponse holding only the cards whose id appears in cardIds,
 * keeping their order; a null card list stays null.
 */
package ru.syredex.android.prepay

import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

internal class BankCardFilter(
    private val cardIds: List<Any?>,
) : (PaymentRecurringInfoResponse) -> PaymentRecurringInfoResponse {

    override fun invoke(source: PaymentRecurringInfoResponse): PaymentRecurringInfoResponse {
        val bankCards = source.cards
            ?.filter { it.id in cardIds }

        return PaymentRecurringInfoResponse(bankCards)
    }
}
