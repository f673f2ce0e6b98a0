package app.util

import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayPresenter

/** The prepay screen's method of a way of paying; a card is a new card (NOTHING). */
fun PaymentType.toPrepayPaymentType(): PrepayPresenter.PaymentMethod = when (this) {
    PaymentType.CARD -> PrepayPresenter.PaymentMethod.NOTHING
    PaymentType.GOOGLEPAY -> PrepayPresenter.PaymentMethod.GOOGLE_PAY
    PaymentType.SBP -> PrepayPresenter.PaymentMethod.SBP
    PaymentType.SBP_SBER -> PrepayPresenter.PaymentMethod.SBP_SBER
}
