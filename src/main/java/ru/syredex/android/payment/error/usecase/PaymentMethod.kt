/*
 * Holds one payment option as read from JSON, with each property bound to the key of the same
 * name. Nullable properties may be null or absent, and the rest are required.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import payment.PaymentMethodType

/**
 * With generateAdapter set, Moshi finds PaymentMethodJsonAdapter by class name, without reflection
 * over the properties.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethod(
    @Json(name = "paymentMethod") val paymentMethod: PaymentMethodType,
    @Json(name = "isCurrentPaymentMethod") val isCurrentPaymentMethod: Boolean,
    @Json(name = "iconUrl") val iconUrl: String,
    @Json(name = "title") val title: String,
    @Json(name = "isAvailable") val isAvailable: Boolean,
    @Json(name = "errorTitle") val errorTitle: String?,
    @Json(name = "errorDescription") val errorDescription: String?,
    @Json(name = "recurringInstallationId") val recurringInstallationId: Long?,
    @Json(name = "card") val card: Card?,
    @Json(name = "eventClick") val eventClick: String
)
