package ru.syredex.android.common.network.response

/** An order (a court's or bailiff's ruling to pay a fine) as the server has it now. Amounts are in kopecks. */
data class OrderResponse(
    val id: Long,
    val number: String = "",
    val description: String = "",
    val amount: Long = 0L,
    val isPaid: Boolean = false,
)
