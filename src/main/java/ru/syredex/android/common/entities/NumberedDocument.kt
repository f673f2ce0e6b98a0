package ru.syredex.android.common.entities

/** A personal document of the profile kept by its number (a passport, a SNILS), with the name the user gave it, if any. */
data class NumberedDocument(
    val id: Long,
    val number: String,
    val title: String? = null,
)
