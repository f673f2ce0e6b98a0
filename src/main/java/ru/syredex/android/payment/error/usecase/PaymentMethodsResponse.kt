/*
 * Wraps the list of PaymentMethod entries together with a flag for the help button. Both keys are
 * required.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodsResponse(
    @Json(name = "methods") val methods: List<PaymentMethod>,
    @Json(name = "isShowHelpButton") val isShowHelpButton: Boolean
)
