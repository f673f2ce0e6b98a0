package ru.syredex.android.profile.top

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The span of each of the profile's rows in the two-column grid: a row of a two-column segment
 * takes one span, any other row the whole line.
 */
class GridSpanSizeLookup(private val gridPositions: List<AdapterGridSegment>) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val segment = gridPositions.firstOrNull { position in it.range }
        return if (segment != null && segment.spanCount == 2) 1 else SPAN_COUNT
    }

    private companion object {
        const val SPAN_COUNT = 2
    }
}
