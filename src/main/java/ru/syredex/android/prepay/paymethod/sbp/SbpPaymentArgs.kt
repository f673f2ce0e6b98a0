package ru.syredex.android.prepay.paymethod.sbp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.prepay.entity.SbpPaymentData

/** What the SBP bank choice opens with: the payment, a bank chosen before (if any), and whether to remember the choice. */
@Parcelize
data class SbpPaymentArgs(
    val data: SbpPaymentData,
    val selectedBank: Bank? = null,
    val saveBank: Boolean = false,
) : Parcelable
