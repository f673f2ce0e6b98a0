package ru.syredex.android.common.entities

/** A taxpayer number (INN) the user added, with the name of the person it belongs to where the user gave it. */
data class Inn(
    val id: Long,
    val number: String,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
)
