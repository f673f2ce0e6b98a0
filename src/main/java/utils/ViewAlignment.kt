package utils

import android.view.View

/** Where a view goes beside the view it is aligned to. */
enum class Position { TOP, BOTTOM, LEFT, RIGHT }

/**
 * Moves this view, by its translation, beside [anchor] at [position], centred along the anchor's
 * side and [offsetX], [offsetY] further away from it. Both views must have been laid out.
 */
fun View.alignTo(anchor: View, offsetX: Int = 0, offsetY: Int = 0, position: Position) {
    val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
    val ownLocation = IntArray(2).also { getLocationInWindow(it) }
    val baseX = ownLocation[0] - translationX
    val baseY = ownLocation[1] - translationY
    val centredX = anchorLocation[0] + (anchor.width - width) / 2f
    val centredY = anchorLocation[1] + (anchor.height - height) / 2f
    val (x, y) = when (position) {
        Position.TOP -> centredX to (anchorLocation[1] - height - offsetY).toFloat()
        Position.BOTTOM -> centredX to (anchorLocation[1] + anchor.height + offsetY).toFloat()
        Position.LEFT -> (anchorLocation[0] - width - offsetX).toFloat() to centredY
        Position.RIGHT -> (anchorLocation[0] + anchor.width + offsetX).toFloat() to centredY
    }
    translationX = x - baseX
    translationY = y - baseY
}
