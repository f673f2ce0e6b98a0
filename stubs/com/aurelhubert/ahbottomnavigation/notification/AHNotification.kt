// Stand-in for AHBottomNavigation's notification.AHNotification (the library is not served here):
// the text of a tab's badge and its text colour; an empty text shows no badge.
package com.aurelhubert.ahbottomnavigation.notification

import androidx.annotation.ColorInt

class AHNotification private constructor(val text: String, @ColorInt val textColor: Int?) {

    val isEmpty: Boolean get() = text.isEmpty()

    class Builder {
        private var text = ""
        private var textColor: Int? = null

        fun setText(text: String?): Builder = apply { this.text = text.orEmpty() }

        /** Sets the badge's text colour. */
        fun b(@ColorInt color: Int): Builder = apply { textColor = color }

        fun build(): AHNotification = AHNotification(text, textColor)
    }

    companion object {
        fun justText(text: String?): AHNotification = Builder().setText(text).build()
    }
}
