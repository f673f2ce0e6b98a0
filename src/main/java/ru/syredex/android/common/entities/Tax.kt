package ru.syredex.android.common.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tax that the registries hold on one of the user's documents. Amounts are in kopecks; dates are
 * the server's "yyyy-MM-dd" text, empty where unknown.
 */
@Parcelize
data class Tax(
    val id: Long,
    val title: String,
    val description: String,
    /** What the tax comes to; what is left to pay is this less [paidAmount]. */
    val amount: Long,
    val status: Status,
    /** The payment deadline. */
    val date: String,
    val document: Document,
    /** The payment's index (UIN). */
    val number: String? = null,
    /** The group that the server puts an unpaid tax in; null or blank for none. */
    val groupName: String? = null,
    /** Taxes of one payment share this key; a secondary one (a penalty) goes with its primary one. */
    val groupKey: String? = null,
    val isSecondary: Boolean = false,
    val sortOrder: Int? = null,
    /** The amount paid so far, of a partly paid tax. */
    val paidAmount: Long = 0,
    /** Whether the user marked it as paid elsewhere. */
    val isMarkedPaid: Boolean = false,
    /** When the tax came to each status it has had. */
    val statusDates: Map<String, String> = emptyMap(),
) : Parcelable {

    enum class Status { NOT_PAID, PAID_PARTIALLY, IN_PROGRESS, PAID, CLOSED }

    /** The document that a tax was found by. */
    @Parcelize
    data class Document(val type: Type, val number: String) : Parcelable {
        enum class Type { INN, PASSPORT, SNILS, UIN }
    }
}
