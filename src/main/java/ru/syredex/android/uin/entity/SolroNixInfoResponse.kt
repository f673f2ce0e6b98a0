package ru.syredex.android.uin.entity

/** The payment that a payment index (UIN) names: what it is for, who owes it and how much (kopecks). */
class SolroNixInfoResponse(
    val id: Long,
    val uin: String,
    val title: String,
    val description: String = "",
    val amount: Long,
    val date: String = "",
    val payer: String? = null,
)
