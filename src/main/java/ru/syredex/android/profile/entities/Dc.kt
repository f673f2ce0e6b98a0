package ru.syredex.android.profile.entities

/** A car's diagnostic card: its id, number and issue date (dd.MM.yyyy). */
data class Dc(
    val id: Long,
    val number: String,
    val issueDate: String,
)
