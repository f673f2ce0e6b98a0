package ru.syredex.android.common.entities

/**
 * The single tax payment account of one INN: what is owed there in all ([tax]'s amount), with the
 * amount owed at the last check.
 */
data class TaxUnited(
    val id: Long,
    val name: String,
    val tax: Tax,
    val previousAmount: Long? = null,
) {
    /** The title of the plain tax with the same id, once the list has it. */
    var title: String? = null

    /** What the account's tax comes to. */
    val amount: Long get() = tax.amount
}
