package ru.syredex.android.common.database.fine

import ru.syredex.android.common.entities.Tax

/** A fine as the local list keeps it: its name and the charge to pay for it, in the form of a [Tax]. */
class FineEntity(
    private val name: String,
    private val tax: Tax,
) {
    fun name(): String = name

    fun tax(): Tax = tax
}
