package ru.syredex.android.prepay.entity

/** The address of the web page on which the chosen debts are paid. */
data class PrepayUrlResponse(val url: String)
