package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Tax

/** One tax with its details. */
class TaxResponse(val tax: Tax)
