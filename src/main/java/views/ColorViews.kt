package views

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

/** Sets the text's colour. */
fun TextView.applyTextColor(color: Int) = setTextColor(color)

/**
 * Gives the view's background [color]: a shape background keeps its shape and takes the colour,
 * any other background becomes a plain one of that colour.
 */
fun View.applyBackgroundColor(color: Int) {
    val current: Drawable? = background?.mutate()
    if (current is GradientDrawable) current.setColor(color) else setBackgroundColor(color)
}
