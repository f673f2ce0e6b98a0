package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fragmentresult.FragmentResultOwner

/** Shows [text] where there is one; a null text leaves the view's own text. */
fun TextView.setTextIfNotNull(text: CharSequence?) {
    if (text != null) this.text = text
}

/** Shows [content] with its part [linkText] as a link that calls [onClick]. */
fun TextView.setLinkText(content: String, linkText: String, onClick: () -> Unit) =
    setClickableText(content, linkText, onClick = onClick)

/** Shows [mainString] with its part [linkString] as a link that calls [onClick]. */
fun TextView.setClickableLink(mainString: String, linkString: String, onClick: () -> Unit) =
    setClickableText(mainString, linkString, onClick = onClick)

/** Tints the image with the colour [colorRes]. */
fun ImageView.tintImage(@ColorRes colorRes: Int) = setColorFilter(context.getColorCompat(colorRes))

/** Scrolls the view horizontally by [dx] pixels over [durationMs], then calls [onEnd]. */
fun View.scrollHorizontallyTo(dx: Int, durationMs: Long, onEnd: (() -> Unit)? = null) {
    val start = scrollX
    ValueAnimator.ofInt(start, start + dx).apply {
        duration = durationMs
        addUpdateListener { scrollTo(it.animatedValue as Int, scrollY) }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
    }.start()
}

/**
 * Forwards the results that come back under [owner]'s keys on [fragmentManager] to [owner] while
 * this screen is started; nothing where there is no manager.
 */
fun Fragment.setResultsListener(owner: FragmentResultOwner, fragmentManager: FragmentManager?) {
    fragmentManager ?: return
    owner.registeredKeys().forEach { key ->
        fragmentManager.setFragmentResultListener(key, this) { requestKey, bundle -> owner.setResult(requestKey, bundle) }
    }
}

/** Hides the on-screen keyboard of [activity]. */
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
