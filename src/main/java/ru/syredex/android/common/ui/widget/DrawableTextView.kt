/*
 * A text view whose compound drawables are read from XML attributes and can all be given one
 * shared tint. The drawables are loaded first and set on the view. applyTint then reads them back
 * through compoundDrawables, tints each one present and sets them again.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.setDrawableTint
import ru.syredex.android.R

/** [AppCompatTextView] для установки индивидуального тона для иконок*/
class DrawableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)) {

            loadDrawables(this)

            // -1 means no tint attribute was given, and in that case no tint is applied.
            val drawableTintColor = getColor(3, -1)

            if (drawableTintColor != -1) {
                applyTint(drawableTintColor)
            }

            recycle()
        }
    }

    private fun applyTint(color: Int) {
        val drawables = compoundDrawables

        // The array order is left, top, right, bottom. Empty slots stay null and are passed back
        // as null.
        val left = drawables[0]?.apply { setDrawableTint(color) }
        val top = drawables[1]?.apply { setDrawableTint(color) }
        val right = drawables[2]?.apply { setDrawableTint(color) }
        val bottom = drawables[3]?.apply { setDrawableTint(color) }

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    private fun loadDrawables(typedArray: TypedArray) {
        val left = typedArray.getDrawable(1)
        val right = typedArray.getDrawable(2)
        // The styleable indices map 0 to bottom, 1 to left, 2 to right and 4 to top; index 3 holds
        // the tint colour.
        val bottom = typedArray.getDrawable(0)
        val top = typedArray.getDrawable(4)

        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }
}
