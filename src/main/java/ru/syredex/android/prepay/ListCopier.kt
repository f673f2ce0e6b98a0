/*
 * Passes the given list to PaymentUtils.copyList and returns whatever it produces.
 */
package ru.syredex.android.prepay

import paymentutils.PaymentUtils

internal object ListCopier : (List<Any?>) -> List<Any?> {

    override fun invoke(source: List<Any?>): List<Any?> {
        return PaymentUtils.copyList(source)
    }
}
