package ru.syredex.android.prepay.paymethod.sbp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.prepay.entity.SbpPaymentData

/** What the SBP bank choice opens with: the payment, whether to remember the choice, and a bank chosen before (if any). */
@Parcelize
data class SbpPaymentArgs(
    val data: SbpPaymentData,
    val saveBank: Boolean = false,
    val selectedBank: Bank? = null,
) : Parcelable
