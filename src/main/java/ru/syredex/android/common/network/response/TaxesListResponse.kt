package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Tax

/** The taxes found on the user's documents. */
class TaxesListResponse(val taxes: List<Tax> = emptyList())
