package ru.syredex.android.common.entities

/** A document that an offer is tied to; [Type.ANY] ties it to any document. */
data class Document(val type: Type, val number: String? = null) {
    enum class Type { ANY, INN, PASSPORT, SNILS, UIN }
}
