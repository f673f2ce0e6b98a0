/*
 * Checks that hasIntersection compares document numbers ignoring spaces and letter case. It skips
 * null and empty entries, so two lists of blanks share nothing, and numbers that differ in one
 * digit don't match.
 */
package matching

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentsMatcherTest {

    @Test
    fun `document numbers match without spaces and case, and blanks match nothing`() {
        assertTrue(DocumentsMatcher.hasIntersection(listOf("77 ab 123456"), listOf(null, "77AB123456")))
        assertFalse(DocumentsMatcher.hasIntersection(listOf("", null), listOf("", null)))
        assertFalse(DocumentsMatcher.hasIntersection(listOf("7700123456"), listOf("7700123457")))
    }
}
