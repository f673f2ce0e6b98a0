package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The payer of a payment: last, first and middle name; [isOwner] where it is the documents' owner.
 * The prepay screen's payer row types the names into it, and paying reads them from there.
 */
@Parcelize
data class Person(
    var lastName: String,
    var firstName: String = "",
    var middleName: String = "",
    val isOwner: Boolean = true,
) : Parcelable {

    /** A payer counts as given once the last and first names are. */
    val isFilled: Boolean get() = lastName.isNotBlank() && firstName.isNotBlank()
}
