package animation

import android.animation.Animator

/** Keeps the animators that a screen starts, so that they can all be stopped at once. */
class AnimatorDecorator {

    private val animators = mutableListOf<Animator>()

    /** Keeps [animator] for [releaseAnimation] and hands it back. */
    fun <A : Animator> register(animator: A): A = animator.also { animators += it }

    /** Ends every animator kept, removing its listeners first so that none of them runs on a dead view. */
    fun releaseAnimation() {
        animators.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        animators.clear()
    }
}
