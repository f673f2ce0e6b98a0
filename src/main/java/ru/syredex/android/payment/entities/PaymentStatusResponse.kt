package ru.syredex.android.payment.entities

/** A payment's status ("success", "pending", "failed" or "cancelled") and, for a failed one, why. */
data class PaymentStatusResponse(
    val status: String,
    val errorCode: String? = null,
    val errorDescription: String? = null,
)
