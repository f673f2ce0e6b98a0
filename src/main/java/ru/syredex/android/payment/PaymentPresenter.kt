package ru.syredex.android.payment

class PaymentPresenter {
    /** The commission on a payment, as the payment page reports it. */
    data class Commission(
        val amount: String,
        val paymentAmount: String,
        val receiptAmount: String,
        val currency: String,
    )
}
