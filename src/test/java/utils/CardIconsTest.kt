/*
 * Checks that CardIcons picks a drawable from a payment system's name or from a card number's
 * first digit.
 */
package utils

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.R

class CardIconsTest {

    @Test
    fun `a card's logo comes from its system's name, or from its number's first digit`() {
        // The lookup by type ignores case, maestro maps to the Mastercard icon, and null gives the
        // unknown icon.
        assertEquals(
            listOf(R.drawable.ic_card_visa, R.drawable.ic_card_mastercard, R.drawable.ic_card_mir, R.drawable.ic_card_unknown),
            listOf("VISA", "maestro", "mir", null).map(CardIcons::byType),
        )
        // By number, a leading 4 gives Visa, 5 gives Mastercard and 2 gives Mir, while a masked
        // number that starts with * gives the unknown icon.
        assertEquals(
            listOf(R.drawable.ic_card_visa, R.drawable.ic_card_mastercard, R.drawable.ic_card_mir, R.drawable.ic_card_unknown),
            listOf("4276 0000", "5100", "2200", "**** 1234").map(CardIcons::byName),
        )
    }
}
