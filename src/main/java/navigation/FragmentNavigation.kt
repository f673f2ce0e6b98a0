package navigation

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import extensions.FragmentArgsHelper

/** Puts the screen's arguments where its presenter reads them: under "args_key". */
fun Fragment.putArgs(args: Parcelable) {
    arguments = (arguments ?: android.os.Bundle()).apply { putParcelable(FragmentArgsHelper.ARGS_KEY, args) }
}

/**
 * Opens [fragment] (or [screen]) in place of this screen, in the container that holds it, on the back stack so that
 * Back returns here.
 */
fun Fragment.navigateTo(fragment: Fragment? = null, screen: Fragment? = null) {
    val next = fragment ?: screen ?: return
    val containerId = (view?.parent as? android.view.View)?.id ?: android.view.View.NO_ID
    parentFragmentManager.commit {
        if (containerId != android.view.View.NO_ID) replace(containerId, next) else add(next, null)
        addToBackStack(null)
    }
}

/** Opens [screenFragment] over this screen; it hands its result back through the FragmentManager's results. */
fun Fragment.startScreenForResult(screenFragment: Fragment) = navigateTo(fragment = screenFragment)
