package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData

/**
 * A payment by the fast payment system: the banks whose apps are installed ([supportedBanks]) and
 * all of them, the payment, the document that the fine was found by, and what the server gave
 * once it created the payment (its id, the bank's order id and bill id, the link to open).
 */
@Parcelize
data class SbpPaymentData(
    val supportedBanks: List<Bank>,
    val allBanks: List<Bank>,
    val paymentData: PaymentData,
    val tariff: UinInfoNumberData? = null,
    val paymentId: String? = null,
    val orderId: String? = null,
    val paymentLink: String? = null,
    val savedPaymentId: Long? = null,
) : Parcelable {

    /** The payment's id as the status requests take it; it follows [paymentId] through copies too. */
    @IgnoredOnParcel
    val billId: Long? get() = paymentId?.toLongOrNull()
}
