package ru.syredex.android.fines.details.info.inner.order.paid

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the paid order's info shows: the message about the payment (blank shows none). */
@Parcelize
data class OrderInfoPaidArgs(val message: String) : Parcelable
