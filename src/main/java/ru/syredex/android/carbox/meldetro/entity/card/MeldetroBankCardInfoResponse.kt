package ru.syredex.android.carbox.meldetro.entity.card

/** The bank's page where a card is added, and the addresses it returns to on success and failure. */
data class MeldetroBankCardInfoResponse(
    val url: String = "",
    val successUrl: String = "",
    val failUrl: String = "",
)
