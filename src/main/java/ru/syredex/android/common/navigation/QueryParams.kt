package ru.syredex.android.common.navigation

/** The query parameters that a configured screen adds to its web page's URL. */
data class QueryParams(private val params: Map<String, String> = emptyMap()) {

    fun hasParams(): Boolean = params.isNotEmpty()

    fun toMap(): Map<String, String> = params
}
