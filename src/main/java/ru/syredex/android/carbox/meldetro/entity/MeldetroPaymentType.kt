package ru.syredex.android.carbox.meldetro.entity

/**
 * A way to pay for fuel: a saved bank card (with its masked [pan] and [paymentSystem]), a new card,
 * or the fast payment system. [id] is what an order and the delete call name it by.
 */
data class MeldetroPaymentType(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val pan: String? = null,
    val paymentSystem: String? = null,
)
