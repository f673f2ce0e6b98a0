package ru.syredex.android.taxes.details

import ru.syredex.android.R
import ru.syredex.android.common.entities.Tax

/** One step of a tax's way to being paid, as the statuses row shows it ([name], its words): reached on [date], or not yet (null). */
data class TaxStatusItem(
    val status: Tax.Status,
    val date: String?,
    val isCurrent: Boolean,
    val name: String,
) {
    override fun toString() = if (date.isNullOrEmpty()) name else "$name $date"

    companion object {
        /** The string of [status]'s words. */
        fun nameRes(status: Tax.Status): Int = when (status) {
            Tax.Status.NOT_PAID -> R.string.tax_status_not_paid
            Tax.Status.PAID_PARTIALLY -> R.string.tax_status_paid_partially
            Tax.Status.IN_PROGRESS -> R.string.tax_status_in_progress
            Tax.Status.PAID -> R.string.tax_status_paid
            Tax.Status.CLOSED -> R.string.tax_status_closed
        }

        /**
         * The steps that a tax goes through, up to the one it stands at: not paid, then partly
         * paid where it was, in progress where it was, then paid or closed; each with the day the
         * server gives for it, in the words that [name] gives. A paid tax ends at PAID, a closed one at CLOSED.
         */
        fun of(tax: Tax, name: (Tax.Status) -> String): List<TaxStatusItem> {
            val steps = buildList {
                add(Tax.Status.NOT_PAID)
                if (tax.status == Tax.Status.PAID_PARTIALLY || tax.statusDates.containsKey(Tax.Status.PAID_PARTIALLY.name)) {
                    add(Tax.Status.PAID_PARTIALLY)
                }
                if (tax.status == Tax.Status.IN_PROGRESS || tax.statusDates.containsKey(Tax.Status.IN_PROGRESS.name)) {
                    add(Tax.Status.IN_PROGRESS)
                }
                add(if (tax.status == Tax.Status.CLOSED) Tax.Status.CLOSED else Tax.Status.PAID)
            }
            val reached = steps.indexOf(tax.status)
            return steps.mapIndexed { index, status ->
                TaxStatusItem(
                    status = status,
                    date = if (index <= reached) tax.statusDates[status.name] else null,
                    isCurrent = index == reached,
                    name = name(status),
                )
            }
        }
    }
}
