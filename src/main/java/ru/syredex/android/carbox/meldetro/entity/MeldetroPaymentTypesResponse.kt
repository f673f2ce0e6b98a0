package ru.syredex.android.carbox.meldetro.entity

data class MeldetroPaymentTypesResponse(
    val paymentTypes: List<MeldetroPaymentType> = emptyList(),
    /** The screen's title and its description (HTML). */
    val title: String = "",
    val description: String = "",
)
