package adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.profile.top.AdapterGridSegment

/**
 * The spaces between the profile's rows: [spaceSize] around each row, halved between two rows
 * that share a line of the grid, so that both halves of a two-column segment are as wide.
 */
class ProfileItemDecoration(
    private val gridPositions: List<AdapterGridSegment>,
    private val spaceSize: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val segment = gridPositions.firstOrNull { position in it.range }
        val half = spaceSize / 2
        outRect.top = half
        outRect.bottom = half
        if (segment == null || segment.spanCount == 1) {
            outRect.left = spaceSize
            outRect.right = spaceSize
        } else {
            val isLeft = (position - segment.range.first) % 2 == 0
            outRect.left = if (isLeft) spaceSize else half
            outRect.right = if (isLeft) half else spaceSize
        }
    }
}
