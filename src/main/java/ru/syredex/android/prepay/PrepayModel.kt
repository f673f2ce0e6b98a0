package ru.syredex.android.prepay

import paymentitems.PaymentItem
import paymentrequests.PaymentRequest
import payment.GetRecurringCardsUseCase
import ru.syredex.android.common.entities.Order
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

/**
 * The prepay screen's data: the debts as payment items, the payment request of the chosen ids, the
 * screen's texts and the saved cards.
 */
class PrepayModel(private val getRecurringCardsUseCase: GetRecurringCardsUseCase) {

    /** An order as a payment item: the order's number and amount, on the document of the fine it was issued for. */
    fun toPaymentItem(order: Order): PaymentItem =
        PaymentItem(
            order.id,
            PaymentData.DocumentType.ORDER,
            order.number,
            order.fine()?.number,
            order.amount,
            null,
            false,
        )

    /** The request of a payment of the chosen debts; ids that aren't numbers are left out. */
    fun createPaymentRequest(ids: List<Any?>): PaymentRequest =
        PaymentRequest(ids.mapNotNull { (it as? Number)?.toLong() })

    /** The saved cards of the user, for fines and taxes alike; none where they can't be loaded. */
    fun getRecurringCards(): List<PaymentRecurringInfoResponse.BankCard> =
        getRecurringCardsUseCase.fetchCards(GetRecurringCardsUseCase.Params(isTax = null, availablePaymentSystems = null))
            .blockingGet().orEmpty()

    /** The screen's texts that the server may set; empty ones give way to the app's own. */
    data class PaymentTexts(
        val fineTitle: String? = null,
        val taxTitle: String? = null,
        val fineSubtitle: String? = null,
        val taxSubtitle: String? = null,
        val fineLinkText: String? = null,
        val taxLinkText: String? = null,
        val description: String? = null,
    )
}
