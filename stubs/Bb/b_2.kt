package Bb

import android.view.View

/**
 * Stands in for a spotlight tutorial library's target (not served), under the short names the
 * code calls: the view to light up, the shape of the hole around it, and the overlay view shown
 * over the dimmed screen.
 */
class b_2 private constructor(
    val anchor: View?,
    val shape: G4.b_2?,
    val gravity: Int,
    val overlay: View?,
) {

    /** The target's builder. */
    class a_2 {
        private var anchor: View? = null
        private var shape: G4.b_2? = null
        private var gravity: Int = 0
        private var overlay: View? = null

        /** The view to light up. */
        fun d(anchor: View) = apply { this.anchor = anchor }

        /** The hole's shape. */
        fun g(shape: G4.b_2) = apply { this.shape = shape }

        /** The overlay's gravity flag. */
        fun e(gravity: Int) = apply { this.gravity = gravity }

        /** The view shown over the dimmed screen. */
        fun f(overlay: View) = apply { this.overlay = overlay }

        fun a() = b_2(anchor, shape, gravity, overlay)
    }
}
