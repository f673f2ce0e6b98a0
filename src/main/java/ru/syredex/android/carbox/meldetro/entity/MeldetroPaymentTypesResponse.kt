package ru.syredex.android.carbox.meldetro.entity

data class MeldetroPaymentTypesResponse(
    val paymentTypes: List<MeldetroPaymentType> = emptyList(),
)
