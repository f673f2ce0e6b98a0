package ru.syredex.android.common.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The query parameters that a configured screen adds to its web page's URL. */
@Parcelize
data class QueryParams(private val params: Map<String, String> = emptyMap()) : Parcelable {

    fun hasParams(): Boolean = params.isNotEmpty()

    fun toMap(): Map<String, String> = params
}
