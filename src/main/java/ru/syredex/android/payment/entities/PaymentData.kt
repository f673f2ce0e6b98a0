package ru.syredex.android.payment.entities

import java.math.BigDecimal
import ru.syredex.android.common.entities.DebtType

/** The debt being paid and how the payment went. */
data class PaymentData(
    val uin: String,
    val amount: BigDecimal,
    val debtType: DebtType,
    val isFssp: Boolean = false,
    val basketId: Long = 0L,
    val success: Boolean? = null,
)
