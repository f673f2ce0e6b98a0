package ru.syredex.android.fines.details.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose scroll offset is the exact distance scrolled, in pixels: the heights of the
 * rows above the first one shown (as each was last laid out, also those that a fast scroll laid
 * out and dropped at once) plus how far that row is scrolled out. LinearLayoutManager's own
 * offset is an estimate from the average row height.
 */
class LinearLayoutManagerAccurateOffset(context: Context) : LinearLayoutManager(context) {

    private val heights = mutableMapOf<Int, Int>()

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        heights[getPosition(child)] = bottom - top
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        val first = getChildAt(0) ?: return 0
        val above = (0 until getPosition(first)).sumOf { heights[it] ?: 0 }
        val topMargin = (first.layoutParams as? RecyclerView.LayoutParams)?.topMargin ?: 0
        return above - (getDecoratedTop(first) - topMargin)
    }
}
