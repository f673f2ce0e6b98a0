package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.syredex.android.R

/** Flashes from [color] to the alert colour and back, handing each frame's colour to [onColor]. */
internal fun createColorAnimator(context: Context, @ColorInt color: Int, onColor: (Int) -> Unit): Animator =
    ValueAnimator.ofArgb(color, ContextCompat.getColor(context, R.color.input_alert), color).apply {
        duration = 600
        addUpdateListener { onColor(it.animatedValue as Int) }
    }
