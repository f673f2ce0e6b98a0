/*
 * Checks that formatGroupedNumber splits digits into groups of three from the right, joined by
 * spaces, and keeps a minus sign before the first group, so -1500 becomes "-1 500".
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatTest {

    @Test
    fun `thousands are grouped by spaces, the sign stays in front`() {
        assertEquals(
            listOf("0", "999", "1 000", "1 234 567", "-1 500", "-123"),
            listOf(0L, 999L, 1000L, 1234567L, -1500L, -123L).map { it.formatGroupedNumber() }
        )
    }
}
