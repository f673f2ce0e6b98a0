package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.TaxUnited

/** The single tax accounts of the user's INNs. */
class TaxesUnitedResponse(val items: List<TaxUnited> = emptyList())
