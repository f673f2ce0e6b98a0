package ru.syredex.android.prepay.entity

/** The payment system (provider) that pays the chosen debts, and the ways of paying that it allows ("CARD", "SBP", ...). */
data class PaymentSystemResponse(
    val provider: String,
    val paymentTypes: List<String> = emptyList(),
)
