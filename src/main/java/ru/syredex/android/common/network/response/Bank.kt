/*
 * Holds one bank's name, app package, logo URL and deeplink, with two optional schemes; it is
 * parcelable, so it can be passed between screens.
 */
package ru.syredex.android.common.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bank(
    val name: String,
    val packageName: String,
    val logoUrl: String,
    val deeplink: String,
    val schema: String? = null,
    val sbpScheme: String? = null
) : Parcelable
