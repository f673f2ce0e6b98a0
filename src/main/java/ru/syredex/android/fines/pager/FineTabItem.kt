package ru.syredex.android.fines.pager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tab of the fines pager: all fines, or the fines of one document (a car, a driver licence or an
 * INN). [id] is the document's id (the ALL tab's is [Type.ALL]'s value), [finesCount] its unpaid
 * fines, [lastViewedAt] when the user last opened the tab (epoch milliseconds).
 */
@Parcelize
data class FineTabItem(
    val id: Long,
    val title: String,
    val type: Type,
    val documentNumber: String = "",
    val vehicleId: Long = 0L,
    val finesCount: Int = 0,
    val lastViewedAt: Long = 0L,
) : Parcelable {

    enum class Type(val value: Long) {
        ALL(0L),
        CAR(1L),
        DL(2L),
        INN(3L),
    }

    /** The count that the tab shows beside its title, or null where counts are off. */
    fun getCount(showCounts: Boolean): Int? = if (showCounts) finesCount else null

    /** Whether a fine changed at [changedAt] (epoch milliseconds) is new to the user. */
    fun isNew(changedAt: Long): Boolean = changedAt > lastViewedAt
}
