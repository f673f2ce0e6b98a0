package ru.syredex.android.common.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DebtType(val value: String) : Parcelable {
    FINE("fine"),
    TAX("tax"),
    ;

    companion object {
        /** The debt type of a link's or server's value; null for a value that names none. */
        fun fromValue(value: String): DebtType? = entries.firstOrNull { it.value == value }
    }
}
