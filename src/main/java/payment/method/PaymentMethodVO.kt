/*
 * Pairs a payment method with whether its row shows as selected.
 */
package payment.method

import ru.syredex.android.payment.error.usecase.PaymentMethod

data class PaymentMethodVO(val isSelected: Boolean, val method: PaymentMethod)
