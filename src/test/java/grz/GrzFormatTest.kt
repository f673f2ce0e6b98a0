/*
 * Checks GrzFormat's plate rules. typesOf narrows the allowed plate types as a prefix is typed,
 * and an empty prefix allows them all. split normalises a whole plate into number and region.
 * typeOf picks a type for a full plate.
 */
package grz

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GrzFormatTest {

    @Test
    fun `the typed plate narrows its types, and a whole plate splits into number and region`() {
        assertEquals(GrzFormat.Type.entries, GrzFormat.typesOf(""))
        assertEquals(listOf(GrzFormat.Type.CAR), GrzFormat.typesOf("а1"))
        assertEquals(listOf(GrzFormat.Type.TAXI, GrzFormat.Type.TRAILER), GrzFormat.typesOf("AB12"))
        // Spaces are dropped and letters uppercased, so "a 123 bc 777" splits into "A123BC" and
        // "777".
        assertEquals("A123BC" to "777", GrzFormat.split("a 123 bc 777"))
        assertEquals(GrzFormat.Type.MOTO, GrzFormat.typeOf("1234AB50"))
        // A one-digit region, or a letter outside the plate alphabet, makes split return null.
        assertNull(GrzFormat.split("A123BC7"))
        assertNull(GrzFormat.split("Ж123BC77"))
    }
}
