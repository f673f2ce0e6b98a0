/*
 * Pairs a date, held as a Long, with an STS number.
 */
package ru.syredex.android.common.network.response

data class SearchStsByGrzResponse(
    val date: Long,
    val stsNumber: String
)
