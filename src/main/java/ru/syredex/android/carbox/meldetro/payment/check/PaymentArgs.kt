package ru.syredex.android.carbox.meldetro.payment.check

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A fuel payment: what is ordered (either [amount] in roubles or [liters]; the other is what the price gives), how it
 * is paid, and, once the order exists, its id.
 */
@Parcelize
data class PaymentArgs(
    val stationId: Long = 0,
    val stationName: String = "",
    val columnId: Long = 0,
    val fuelId: String = "",
    val fuelName: String = "",
    val price: Double = 0.0,
    val amount: Double = 0.0,
    val liters: Double = 0.0,
    val byLiters: Boolean = false,
    val paymentTypeId: String = "",
    val bankPackage: String = "",
    val orderId: String = "",
    /** The check's number and its line's label, as the paid order's info shows them. */
    val checkNumber: String = "",
    val label: String = "",
) : Parcelable
