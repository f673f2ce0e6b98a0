package ru.syredex.android.carbox.meldetro.payment.webview

/** How a bank's page or a bank's app ended. */
enum class PaymentResult {
    SUCCESS,
    FAILED,
    CANCELED,
}
