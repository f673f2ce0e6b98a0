package utils

import ru.syredex.android.payment.entities.PaymentType

/** The payment type's name as the analytics events send it. */
fun PaymentType.analyticsName(): String = name.lowercase()
