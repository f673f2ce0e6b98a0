package ru.syredex.android.payment.sbp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.prepay.entity.SbpPaymentData

/** What the SBP payment screen opens with: the payment, and the chosen bank's app package and SBP scheme. */
@Parcelize
data class PaymentSbpArgs(
    var sbpPaymentData: SbpPaymentData,
    val packageName: String,
    val scheme: String?,
) : Parcelable
