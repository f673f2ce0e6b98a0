/*
 * Checks which updates DiffUtil dispatches when driven by ItemDiffCallback. Identical lists give
 * none. An InfoItem with new text in the same slot gives one change. Swapping two blocks of
 * different classes gives a move. The helper records each callback as a short string, so whole
 * update sequences compare as lists.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import blocks.DividerBlock
import blocks.TitleBlock
import delegates.InfoItem
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemDiffCallbackTest {

    /**
     * Counts are dropped from the strings; each case here touches a single item, so the position
     * alone identifies it.
     */
    private fun updates(old: List<Any>, new: List<Any>): List<String> {
        val updates = mutableListOf<String>()
        DiffUtil.calculateDiff(ItemDiffCallback(old, new)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { updates += "insert $position" }
            override fun onRemoved(position: Int, count: Int) { updates += "remove $position" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { updates += "move $fromPosition>$toPosition" }
            override fun onChanged(position: Int, count: Int, payload: Any?) { updates += "change $position" }
        })
        return updates
    }

    @Test
    fun `equal items stay, an item of the same class with other content changes, another class moves`() {
        val title = TitleBlock()
        val divider = DividerBlock()

        assertEquals(emptyList<String>(), updates(listOf(InfoItem("a"), title), listOf(InfoItem("a"), title)))
        // The two InfoItems count as the same item with different contents, so DiffUtil reports a
        // change rather than a remove plus an insert.
        assertEquals(listOf("change 0"), updates(listOf(InfoItem("a"), title), listOf(InfoItem("b"), title)))
        // calculateDiff detects moves by default, so the swap comes out as a single move instead
        // of a remove and an insert.
        assertEquals(listOf("move 0>1"), updates(listOf(title, divider), listOf(divider, title)))
    }
}
