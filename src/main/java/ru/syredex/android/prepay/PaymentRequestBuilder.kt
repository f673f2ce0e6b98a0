/*
 * Builds a payment request through the model from the second element of the pair supplied at
 * construction.
 */
package ru.syredex.android.prepay

import paymentrequests.PaymentRequest

internal class PaymentRequestBuilder(
    private val model: PrepayModel,
    private val pair: Pair<Any?, List<Any?>>,
) : (List<Any?>) -> PaymentRequest {

    override fun invoke(source: List<Any?>): PaymentRequest {
        return model.createPaymentRequest(pair.second)
    }
}
