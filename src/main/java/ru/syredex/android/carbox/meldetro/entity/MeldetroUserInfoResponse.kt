package ru.syredex.android.carbox.meldetro.entity

/** The fuel service's user: the e-mail that its receipts go to (null until the user gives one). */
data class MeldetroUserInfoResponse(
    val email: String? = null,
)
