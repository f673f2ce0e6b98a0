package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The payer of a payment: last, first and middle name; [isOwner] where it is the documents' owner. */
@Parcelize
data class Person(
    val lastName: String,
    val firstName: String = "",
    val middleName: String = "",
    val isOwner: Boolean = true,
) : Parcelable {

    /** A payer counts as given once the last and first names are. */
    val isFilled: Boolean get() = lastName.isNotBlank() && firstName.isNotBlank()
}
