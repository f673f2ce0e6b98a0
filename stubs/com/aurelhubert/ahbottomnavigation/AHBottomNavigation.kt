// Stand-in for AHBottomNavigation's AHBottomNavigation view (the library is not served here): a
// horizontal bar of equal tabs, each an icon over its title with a small badge; a tap on a tab
// asks the listener and, if it agrees, selects the tab.
package com.aurelhubert.ahbottomnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.notification.AHNotification

class AHBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    /** Told of a tap on the tab at position; wasSelected is true when it is already the current one. */
    fun interface OnTabSelectedListener {
        fun onTabSelected(position: Int, wasSelected: Boolean): Boolean
    }

    private val items = mutableListOf<AHBottomNavigationItem>()
    private val tabViews = mutableListOf<TabView>()
    private val notifications = mutableMapOf<Int, AHNotification>()
    private var titleState = TitleState.SHOW_WHEN_ACTIVE
    private var listener: OnTabSelectedListener? = null
    @ColorInt
    private var notificationBackgroundColor = Color.RED
    /**
     * Inactive tabs are always tinted grey here, while the library lets setInactiveColor change
     * this colour.
     */
    @ColorInt
    private val inactiveColor = Color.GRAY

    private var selected = -1

    /** The selected tab's position, -1 while the bar has no items. */
    var currentItem: Int
        get() = selected
        set(value) = setCurrentItem(value, true)

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }

    fun addItems(newItems: List<AHBottomNavigationItem>) {
        newItems.forEach { item ->
            val position = items.size
            items += item
            val tab = TabView(context, item)
            tab.setOnClickListener { onTabClicked(position) }
            tabViews += tab
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        if (selected < 0 && items.isNotEmpty()) {
            selected = 0
        }
        refresh()
    }

    fun getItemsCount(): Int = items.size

    fun setTitleState(state: TitleState) {
        titleState = state
        refresh()
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /** Selects the tab at position without telling the listener; an out-of-range position is ignored. */
    fun setCurrentItem(position: Int, useAnimation: Boolean) {
        if (position !in items.indices) return
        selected = position
        refresh()
    }

    fun setUseElevation(useElevation: Boolean) {
        elevation = if (useElevation) dp(8f) else 0f
    }

    fun setNotificationBackgroundColor(@ColorInt color: Int) {
        notificationBackgroundColor = color
        refresh()
    }

    fun setNotification(notification: AHNotification?, itemPosition: Int) {
        if (itemPosition !in items.indices) return
        if (notification == null || notification.isEmpty) {
            notifications.remove(itemPosition)
        } else {
            notifications[itemPosition] = notification
        }
        refresh()
    }

    fun setNotification(title: String?, itemPosition: Int) {
        setNotification(AHNotification.justText(title), itemPosition)
    }

    /** The badge text shown on the tab at position, or null when it shows none. */
    fun getNotificationText(itemPosition: Int): String? = notifications[itemPosition]?.text

    private fun onTabClicked(position: Int) {
        val wasSelected = position == currentItem
        val accepted = listener?.onTabSelected(position, wasSelected) ?: true
        if (accepted && !wasSelected) {
            setCurrentItem(position, true)
        }
    }

    private fun refresh() {
        tabViews.forEachIndexed { index, tab ->
            val active = index == selected
            // The active tab takes its own item's colour as its tint, whereas the library tints it
            // with the bar's accent colour and uses item colours only in coloured mode.
            val color = if (active) ContextCompat.getColor(context, items[index].colorRes) else inactiveColor
            tab.bind(active, color, titleState, notifications[index], notificationBackgroundColor)
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private class TabView(context: Context, item: AHBottomNavigationItem) : FrameLayout(context) {
        private val icon = ImageView(context)
        private val title = TextView(context)
        private val badge = TextView(context)

        init {
            val padding = px(6f)
            setPadding(0, padding, 0, padding)
            isClickable = true
            val column = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            icon.setImageResource(item.drawableRes)
            column.addView(icon, LinearLayout.LayoutParams(px(24f), px(24f)))
            title.setText(item.titleRes)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            title.gravity = Gravity.CENTER
            column.addView(title, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            badge.gravity = Gravity.CENTER
            badge.minWidth = px(16f)
            badge.setPadding(px(4f), 0, px(4f), 0)
            addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, px(16f), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                leftMargin = px(14f)
            })
        }

        fun bind(active: Boolean, @ColorInt color: Int, state: TitleState, notification: AHNotification?, @ColorInt badgeColor: Int) {
            isSelected = active
            icon.imageTintList = ColorStateList.valueOf(color)
            title.setTextColor(color)
            title.visibility = when (state) {
                TitleState.ALWAYS_SHOW -> VISIBLE
                TitleState.ALWAYS_HIDE -> GONE
                // Under SHOW_WHEN_ACTIVE, inactive titles are hidden here however many tabs there
                // are, while the library still shows every title when the bar has exactly three
                // tabs.
                TitleState.SHOW_WHEN_ACTIVE -> if (active) VISIBLE else GONE
            }
            if (notification == null) {
                badge.visibility = GONE
            } else {
                badge.visibility = VISIBLE
                badge.text = notification.text
                badge.setTextColor(notification.textColor ?: Color.WHITE)
                badge.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = px(8f).toFloat()
                    setColor(badgeColor)
                }
            }
        }

        private fun px(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
    }
}
