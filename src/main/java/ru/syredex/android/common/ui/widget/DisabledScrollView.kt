/*
 * Touch scrolling is blocked only while isScrollEnabled is false, which makes both touch hooks
 * return false. Scrolling requested from code goes through unchanged.
 */
package ru.syredex.android.common.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/** A ScrollView whose scrolling by touch can be switched off. */
class DisabledScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    var isScrollEnabled = true

    /**
     * Returning false leaves touches with the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onTouchEvent(ev)
}
