package ru.syredex.android.taxes.details

import ru.syredex.android.common.entities.Tax

/** One step of a tax's way to being paid, as the statuses row shows it: reached on [date], or not yet (null). */
data class TaxStatusItem(
    val status: Tax.Status,
    val date: String?,
    val isCurrent: Boolean,
) {
    override fun toString() = if (date.isNullOrEmpty()) status.name else "${status.name} $date"

    companion object {
        /**
         * The steps that a tax goes through, up to the one it stands at: not paid, then partly
         * paid where it was, in progress where it was, then paid or closed; each with the day the
         * server gives for it. A paid tax ends at PAID, a closed one at CLOSED.
         */
        fun of(tax: Tax): List<TaxStatusItem> {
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
                )
            }
        }
    }
}
