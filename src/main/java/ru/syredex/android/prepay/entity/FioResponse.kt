package ru.syredex.android.prepay.entity

/** The payer that the registries give for the chosen debts: the documents' owner where known. */
data class FioResponse(
    val lastName: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val isOwner: Boolean = false,
)
