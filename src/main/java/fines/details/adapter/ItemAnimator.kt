/*
 * Runs the default add, remove and move animations of a RecyclerView with the given interpolator;
 * changes stay with DefaultItemAnimator and its own interpolator.
 */
package fines.details.adapter

import android.animation.TimeInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** The list's default animations of rows coming, going and changing, run with [interpolator]. */
class ItemAnimator(private val interpolator: TimeInterpolator) : DefaultItemAnimator() {

    /**
     * Set after super returns, so it replaces the interpolator that super leaves on the row's
     * animator before the animation runs.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean =
        super.animateAdd(holder).also { holder.itemView.animate().interpolator = interpolator }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean =
        super.animateRemove(holder).also { holder.itemView.animate().interpolator = interpolator }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean =
        super.animateMove(holder, fromX, fromY, toX, toY).also { holder.itemView.animate().interpolator = interpolator }
}
