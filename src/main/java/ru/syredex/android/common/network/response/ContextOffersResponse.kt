package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.ContextOffer

/** The offers that the server sets for a screen. */
data class ContextOffersResponse(
    val offers: List<ContextOffer> = emptyList(),
)
