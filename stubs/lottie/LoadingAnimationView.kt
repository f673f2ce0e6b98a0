package lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * Lottie's animation view (served) under the short member names the code calls for a loader:
 * [g] plays the animation, [j] stops it.
 */
class LoadingAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {

    fun g() = playAnimation()

    fun j() = cancelAnimation()
}
