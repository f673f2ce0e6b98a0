/*
 * An automatic payment as Moshi parses it: its id, its Sts number and its fine-amount condition,
 * whose value stays text.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.Json

data class AutoPayment(
    val id: Long,
    val sts: Sts,
    val conditions: Conditions,
) {

    data class Sts(
        val number: String,
    )

    data class Conditions(
        @Json(name = "FINE_AMOUNT")
        val fineAmount: Amount,
    )

    data class Amount(
        val value: String,
    )
}
