package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with a colour resource; without a context it stays as it is. */
fun Drawable.tintDrawable(context: Context?, @ColorRes colorRes: Int) {
    context ?: return
    DrawableCompat.setTint(DrawableCompat.wrap(mutate()), ContextCompat.getColor(context, colorRes))
}
