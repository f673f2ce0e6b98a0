package ru.syredex.android.prepay.entity

/** The recipients of the payment of the chosen debts. */
data class PayeeInfoResponse(val payees: List<PayeeInfo> = emptyList())
