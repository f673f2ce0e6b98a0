/*
 * Wraps a list of Bank items and declares nothing else.
 */
package ru.syredex.android.common.network.response

data class SbpBanksResponse(
    val banks: List<Bank>
)
