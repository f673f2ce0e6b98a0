package taxrecords

import ru.syredex.android.common.entities.Tax

/** A tax as the local list keeps it: its id and status. */
class TaxRecord(
    private val id: Long,
    private val status: Tax.Status,
) {
    fun id(): Long = id

    fun status(): Tax.Status = status
}
