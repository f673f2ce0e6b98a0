package ru.syredex.android.payment.entities

/** The ways of paying: a card (new or saved), Google Pay, the fast payment system and its variant in one bank's app. */
enum class PaymentType {
    CARD,
    GOOGLEPAY,
    SBP,
    SBP_SBER;

    companion object {
        /** The type of that name; a card for an unknown one. */
        fun fromValue(value: String): PaymentType = entries.find { it.name.equals(value, ignoreCase = true) } ?: CARD
    }
}
