package extensions

import ru.syredex.android.payment.entities.PaymentData

/** The payment, or an empty one (no items, zero amounts) where there is none. */
fun PaymentData?.orDefault(): PaymentData = this ?: PaymentData()
