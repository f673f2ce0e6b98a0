package ru.syredex.android.common.network.response

/** The ways of paying that the server offers ("CARD", "SBP", ...) and those that can be saved. */
data class PaymentTypeResponse(
    val types: List<String> = emptyList(),
    val savedTypes: List<String> = emptyList(),
)
