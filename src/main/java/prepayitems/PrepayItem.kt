package prepayitems

import ru.syredex.android.common.entities.Order

/** One debt offered on the prepay screen: its id, the amount to pay (kopecks) and the order it stands for. */
class PrepayItem(
    private val id: Long,
    private val amount: Long,
    private val order: Order,
) {
    fun id(): Long = id

    fun amount(): Long = amount

    fun order(): Order = order
}
