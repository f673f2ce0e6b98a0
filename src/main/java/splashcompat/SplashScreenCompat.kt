package splashcompat

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Shows the splash art while an activity starts: the window's background becomes the drawable,
 * so it stands behind the content until the next screen opens.
 */
object SplashScreenCompat {

    /** Throws Resources.NotFoundException when the drawable can't be loaded. */
    @JvmStatic
    fun install(activity: Activity, @DrawableRes drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(activity, drawableRes)
            ?: throw android.content.res.Resources.NotFoundException("Splash drawable $drawableRes")
        activity.window.setBackgroundDrawable(drawable)
    }
}
