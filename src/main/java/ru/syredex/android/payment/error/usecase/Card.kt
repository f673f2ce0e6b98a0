/*
 * Describes a payment card with five required strings, each mapped to a JSON key of the same name;
 * none has a default value.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "paymentSystem") val paymentSystem: String,
    @Json(name = "card") val card: String,
    @Json(name = "transactionId") val transactionId: String,
    @Json(name = "lastPaymentId") val lastPaymentId: String,
    @Json(name = "icon") val icon: String
)
