/*
 * Holds feature names as a required list of plain strings.
 */
package ru.syredex.android.common.network.response

data class FeaturesResponse(
    val features: List<String>,
)
