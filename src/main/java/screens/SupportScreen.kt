package screens

/** The screen from which the user writes to support, sent with the message so that support knows where it came from. */
enum class SupportScreen(val value: String) {
    PAYMENT_ERROR("payment_error"),
}
