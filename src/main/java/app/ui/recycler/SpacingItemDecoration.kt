package app.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Keeps the dimension resource's size between a list's items, half on each side of each item. */
class SpacingItemDecoration(@DimenRes private val spacingRes: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = view.resources.getDimensionPixelSize(spacingRes) / 2
        outRect.set(half, half, half, half)
    }
}
