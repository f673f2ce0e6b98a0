package payment

/** The ways a payment can be made. */
enum class PaymentMethodType {
    CARD,
    RECURRING_CARD,
    SBP,
}
