package ru.syredex.android.common.entities

/**
 * An order to pay a fine issued under a court or bailiff ruling. Amounts are in kopecks; [date] is
 * the order's date in epoch milliseconds, null where the registry gives none. [fineId] names the
 * fine that the order was issued for; that fine is attached with [setFine] once it is loaded.
 */
class Order(
    val id: Long,
    val number: String,
    val date: Long?,
    val amount: Long,
    val fineId: Long?,
) {
    private var fine: Fine? = null

    fun id(): Long = id

    fun date(): Long? = date

    fun fineId(): Long? = fineId

    fun fine(): Fine? = fine

    fun setFine(fine: Fine?) {
        this.fine = fine
    }
}
