package styling

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Colours the status bar of the screen's activity; does nothing while the screen is detached. */
fun Fragment.setStatusBarColor(@ColorRes colorRes: Int) {
    val activity = activity ?: return
    activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
}
