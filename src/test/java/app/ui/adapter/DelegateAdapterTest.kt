/*
 * Checks that the adapter gives header, row and footer items view types 0, 1 and 2. An item no
 * delegate handles, here a plain string at position 4, makes getItemViewType throw
 * NoSuchElementException.
 */
package app.ui.adapter

import adapteritems.FooterItem
import adapteritems.HeaderItem
import adapteritems.RowItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DelegateAdapterTest {

    @Test
    fun `header, rows and footer take their own view types, and an unknown item has none`() {
        val adapter = DelegateAdapter { _, _ -> }
        adapter.setItems(listOf(HeaderItem(), RowItem(), RowItem(), FooterItem(), "unknown"))

        assertEquals(listOf(0, 1, 1, 2), (0..3).map(adapter::getItemViewType))
        assertThrows(NoSuchElementException::class.java) { adapter.getItemViewType(4) }
    }
}
