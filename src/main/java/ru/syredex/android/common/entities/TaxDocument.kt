package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The document whose taxes a list shows: a number of a type. The "all documents" page is one with
 * no type and a blank number, which covers every tax. Two are equal when type and number are.
 */
open class TaxDocument(val type: Tax.Document.Type?, val number: String) : Parcelable {

    /** Whether [tax] was found by this document. */
    fun covers(tax: Tax): Boolean = number.isBlank() || (tax.document.type == type && tax.document.number == number)

    override fun equals(other: Any?): Boolean = other is TaxDocument && other.type == type && other.number == number

    override fun hashCode(): Int = (type?.hashCode() ?: 0) * 31 + number.hashCode()

    override fun toString(): String = "TaxDocument($type, $number)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type?.name)
        dest.writeString(number)
    }

    companion object CREATOR : Parcelable.Creator<TaxDocument> {
        override fun createFromParcel(source: Parcel): TaxDocument =
            TaxDocument(source.readString()?.let(Tax.Document.Type::valueOf), source.readString().orEmpty())

        override fun newArray(size: Int): Array<TaxDocument?> = arrayOfNulls(size)
    }
}
