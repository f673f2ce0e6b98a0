package animation

/** A screen that runs animators and stops them all when asked (its view going away). */
interface AnimationResetListener {
    fun releaseAnimation()
}
