/*
 * A framed widget with an icon and a title. Each public property pushes its value into a child
 * view when it is set. On creation, the layout is inflated and the three children are looked up.
 * After that, XML attributes are read and assigned through those same setters, so every styling
 * path uses one code route.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.getColorCompat
import app.util.setDrawableTint
import app.util.setImageTint
import ru.syredex.android.R

class AddDocumentLayout(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigning this property replaces the text of the title view.
     */
    var title: String? = null
        set(value) {
            tvTitle.text = value
            field = value
        }

    var icon: Int = 2131231016
        set(value) {
            ivIcon.setImageResource(value)
            field = value
        }

    /**
     * A null value leaves the current tint in place but is still stored. The tint is applied only
     * if the root layout has a background.
     */
    var borderColor: Int? = null
        set(value) {
            value?.let {
                llRoot.background?.setDrawableTint(it)
            }
            field = value
        }

    var iconColor: Int? = null
        set(value) {
            value?.let {
                ivIcon.setImageTint(it)
            }
            field = value
        }

    var titleColor: Int? = null
        set(value) {
            value?.let {
                tvTitle.setTextColor(it)
            }
            field = value
        }

    private lateinit var llRoot: LinearLayout
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        View.inflate(context, 2131559025, this)

        // The child views have to be found before any property is assigned below, because each
        // setter touches them and the lateinit fields would throw if they were still unset.
        llRoot = findViewById(R.id.rootLayout)
        tvTitle = findViewById(R.id.titleView)
        ivIcon = findViewById(R.id.iconView)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AddDocumentLayout, 0, 0)

            // Styleable indices used: 3 is the title, 1 the icon, 0 the border colour, 2 the icon
            // colour and 4 the title colour. A missing colour falls back to the given colour
            // resource, and a missing icon keeps the current icon.
            title = a.getString(3)
            icon = a.getResourceId(1, icon)
            borderColor = a.getColor(
                0,
                context.getColorCompat(2131099690)
            )
            iconColor = a.getColor(
                2,
                context.getColorCompat(2131099688)
            )
            titleColor = a.getColor(
                4,
                context.getColorCompat(2131099688)
            )

            // The TypedArray is released only after every value has been read from it.
            a.recycle()
        }
    }
}
