/*
 * Adapts the platform keyboard view's callbacks to the app's KeyboardListener.
 * setOnKeyboardActionListener wraps the given listener in a platform OnKeyboardActionListener that
 * forwards each press, release, key, text and swipe event one to one, so callers never implement
 * the platform interface themselves.
 */
package ru.syredex.android.common.input

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/** An on-screen keyboard drawn inside the app's own layout; its keys go to a [KeyboardListener]. */
@Suppress("DEPRECATION")
open class InputKeyboardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {

    /**
     * Mirrors the platform listener's events, with the swipe callbacks renamed to take an "on"
     * prefix.
     */
    interface KeyboardListener {
        fun onPress(primaryCode: Int)
        fun onRelease(primaryCode: Int)
        fun onKey(primaryCode: Int, keyCodes: IntArray)
        fun onText(text: CharSequence)
        fun onSwipeLeft()
        fun onSwipeRight()
        fun onSwipeDown()
        fun onSwipeUp()
    }

    /**
     * The view holds one action listener, so each call replaces the one set before; no events are
     * forwarded until this is called.
     */
    fun setOnKeyboardActionListener(listener: KeyboardListener) {
        setOnKeyboardActionListener(object : OnKeyboardActionListener {
            override fun onPress(primaryCode: Int) = listener.onPress(primaryCode)
            override fun onRelease(primaryCode: Int) = listener.onRelease(primaryCode)
            override fun onKey(primaryCode: Int, keyCodes: IntArray) = listener.onKey(primaryCode, keyCodes)
            override fun onText(text: CharSequence) = listener.onText(text)
            override fun swipeLeft() = listener.onSwipeLeft()
            override fun swipeRight() = listener.onSwipeRight()
            override fun swipeDown() = listener.onSwipeDown()
            override fun swipeUp() = listener.onSwipeUp()
        })
    }
}
