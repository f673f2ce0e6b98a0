/*
 * Turns taxes into PaymentItems in input order, first collecting the group keys of recent unpaid
 * primary taxes so that secondary taxes in those groups get the priority flag.
 */
package ru.syredex.android.prepay

import app.util.DateParser
import paymentitems.PaymentItem
import paymentutils.PaymentUtils
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.payment.entities.PaymentData

internal class TaxPaymentItemsBuilder(
    private val overrideAmount: Long?,
) : (List<Tax>) -> List<PaymentItem> {

    override fun invoke(source: List<Tax>): List<PaymentItem> {
        // Unpaid primary taxes whose date is empty or within 10 days
        val markPriority = source
            .filter { tax ->
                !tax.isSecondary &&
                        tax.status == Tax.Status.NOT_PAID &&
                        (tax.date.isEmpty() ||
                                DateParser.elapsedMillis(tax.date) < 10 * 86_400L * 1000L)
            }
            .map(Tax::groupKey)
            .toSet()

        // With overrideAmount set, every item gets that amount and prepaidAmount holds the tax's
        // own amount; without it, the tax amount is used and prepaidAmount is null.
        return source.map { tax ->
            PaymentItem(
                tax.id,
                PaymentData.DocumentType.TAX,
                tax.title,
                tax.document.number,
                overrideAmount ?: tax.amount,
                tax.description,
                tax.isSecondary && tax.groupKey in markPriority,
                prepaidAmount = if (overrideAmount != null) tax.amount else null,
                isPartial = PaymentUtils.isPartialPayment(tax)
            )
        }
    }
}
