package u1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Stand-in for the Cicerone-style navigation library's screen, under the short name that the
 * app's routers use: a destination the router opens. Its key names it in the back stack.
 */
interface n_2 {
    val screenKey: String
}

/** A screen shown as a fragment in the activity's container. */
class FragmentScreen(
    override val screenKey: String,
    private val creator: (FragmentFactory) -> Fragment
) : n_2 {
    fun createFragment(factory: FragmentFactory): Fragment = creator(factory)
}

/** A screen shown as an activity, started from the current one. */
class ActivityScreen(
    override val screenKey: String,
    val startActivityOptions: Bundle? = null,
    private val intentCreator: (Context) -> Intent
) : n_2 {
    fun createIntent(context: Context): Intent = intentCreator(context)
}
