package utils

import androidx.annotation.DrawableRes
import ru.syredex.android.R

/** The logo of a bank card's payment system: by the system's name, or by the card number's first digit. */
object CardIcons {

    @DrawableRes
    fun byType(cardType: String?): Int = when (cardType?.lowercase()) {
        "visa" -> R.drawable.ic_card_visa
        "mastercard", "maestro" -> R.drawable.ic_card_mastercard
        "mir" -> R.drawable.ic_card_mir
        else -> R.drawable.ic_card_unknown
    }

    /** A masked number ("**** 1234") has no first digit to go by, and gets the plain card logo. */
    @DrawableRes
    fun byName(cardNumber: String?): Int = when (cardNumber?.trim()?.firstOrNull()) {
        '4' -> R.drawable.ic_card_visa
        '5', '6' -> R.drawable.ic_card_mastercard
        '2' -> R.drawable.ic_card_mir
        else -> R.drawable.ic_card_unknown
    }
}
