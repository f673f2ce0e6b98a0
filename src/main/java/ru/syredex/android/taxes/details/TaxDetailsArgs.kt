package ru.syredex.android.taxes.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the tax details screen opens: the tax, and whether it starts with paying a part of it. */
@Parcelize
data class TaxDetailsArgs(
    val taxId: Long,
    val isOpenPartialPayment: Boolean = false,
) : Parcelable
