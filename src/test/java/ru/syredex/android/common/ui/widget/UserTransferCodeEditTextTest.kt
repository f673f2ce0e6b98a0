/*
 * Appends text to UserTransferCodeEditText as input would arrive, and checks the capitalised text,
 * the zero-padded hint, completeness and what the next-char listener reported.
 */
package ru.syredex.android.common.ui.widget

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserTransferCodeEditTextTest {

    @Test
    fun `the code is kept in capitals with the rest shown as zeros, and is complete at 10 characters`() {
        val field = UserTransferCodeEditText(RuntimeEnvironment.getApplication(), null)
        val full = mutableListOf<Boolean>()
        // Collects every value the listener passes; only the last one is checked.
        field.setNextCharListener { full += it }

        field.append("41")
        field.append("01qw")
        // With six characters in, the hint pads to ten with four zeros, and the code is not yet
        // complete.
        assertEquals(listOf("4101QW", "4101QW0000", false), listOf(field.text.toString(), field.hint.toString(), field.isComplete()))

        field.append("7er5")
        // The last four characters make ten, and the listener's latest call reports true.
        assertEquals(listOf("4101QW7ER5", true, true), listOf(field.text.toString(), field.isComplete(), full.last()))
    }
}
