package ru.syredex.android.common.network.response

/** The e-mail that the user's notifications and receipts go to; null until the user gives one. */
class EmailResponse(val email: String? = null)
