package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A recipient of a payment with its bank details, as the payment's details show them. */
@Parcelize
data class PayeeInfo(
    val receiver: String? = null,
    val inn: String? = null,
    val kpp: String? = null,
    val account: String? = null,
    val bankName: String? = null,
    val bik: String? = null,
    val correspondentAccount: String? = null,
    val kbk: String? = null,
) : Parcelable
