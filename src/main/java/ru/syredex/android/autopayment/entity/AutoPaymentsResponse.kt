/*
 * Holds the automatic payments list that the response carries.
 */
package ru.syredex.android.autopayment.entity

data class AutoPaymentsResponse(
    val items: List<AutoPayment>,
)
