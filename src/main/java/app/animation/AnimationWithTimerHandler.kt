package app.animation

import android.animation.ValueAnimator

/** A screen's repeating animations: each is kept so that the screen can stop them all together. */
interface AnimationWithTimerHandler {

    /** Keeps this animator among the screen's repeating animations. */
    fun ValueAnimator.withRepeatAnimation(): ValueAnimator

    /** Stops and forgets every animation kept. */
    fun cancelAnimations()
}

/** Keeps a screen's repeating animations, for delegation. */
class AnimationWithTimerSupport : AnimationWithTimerHandler {

    private val animators = mutableListOf<ValueAnimator>()

    override fun ValueAnimator.withRepeatAnimation(): ValueAnimator = also { animators += it }

    override fun cancelAnimations() {
        animators.forEach { it.cancel() }
        animators.clear()
    }
}
