package ru.syredex.android.common.entities

/** A driver licence that the user added: its number and the name the user gave it, if any. */
data class Dl(
    val id: Long,
    val number: String,
    val title: String? = null,
)
