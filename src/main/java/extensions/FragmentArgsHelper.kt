package extensions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Carries a screen's Parcelable arguments in an intent under "args_key", where its fragment reads them. */
object FragmentArgsHelper {

    const val ARGS_KEY = "args_key"

    fun putArgs(intent: Intent, args: Parcelable): Intent = intent.putExtra(ARGS_KEY, args)

    /** Puts [args] among the fragment's arguments under "args_key". */
    fun putArgs(fragment: Fragment, args: Parcelable) {
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putParcelable(ARGS_KEY, args) }
    }

    /** A screen that an activity of its own shows. */
    interface Screen {
        fun createIntent(context: Context): Intent
    }

    /** Starts [screen] from [fragment]. */
    fun openScreen(fragment: Fragment, screen: Screen) {
        fragment.startActivity(screen.createIntent(fragment.requireContext()))
    }

    /** The fragment's arguments from the intent, or null when it carries none. */
    fun getArgs(intent: Intent): Bundle? =
        intent.getParcelableExtra<Parcelable>(ARGS_KEY)?.let { bundleOf(ARGS_KEY to it) }
}
