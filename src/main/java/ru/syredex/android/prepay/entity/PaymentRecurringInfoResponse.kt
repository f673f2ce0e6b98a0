/*
 * Lists saved bank cards, each with a rebill token; the cards are Parcelable through
 * kotlinx.parcelize, but the response holding them is not.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults to null rather than an empty list, so callers must handle a missing list.
 */
data class PaymentRecurringInfoResponse(
    val cards: List<BankCard>? = null,
) {

    @Parcelize
    data class BankCard(
        val id: String,
        val pan: String,
        val cardNumber: String,
        val cardType: String,
        val paymentSystem: String,
        val rebillToken: String,
    ) : Parcelable
}
