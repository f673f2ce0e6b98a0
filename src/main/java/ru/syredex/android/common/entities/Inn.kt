package ru.syredex.android.common.entities

/** A taxpayer number (INN) the user added. */
data class Inn(
    val id: Long,
    val number: String,
)
