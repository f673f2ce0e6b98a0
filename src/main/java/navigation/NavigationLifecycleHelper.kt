package navigation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import u1.AppNavigator
import u1.NavigatorHolder

/**
 * Attaches the activity's navigator to the holder while the activity is in front, so the router's
 * commands are carried out on it; commands issued meanwhile wait in the holder.
 */
class NavigationLifecycleHelper(
    private val holder: NavigatorHolder,
    activity: FragmentActivity,
    containerId: Int
) {

    private val navigator = AppNavigator(activity, containerId)

    fun onResume() {
        holder.setNavigator(navigator)
    }

    fun onPause() {
        holder.removeNavigator()
    }

    /** Attaches on each resume and detaches on each pause of [activity], for activities that don't call the two above. */
    fun bindTo(activity: FragmentActivity) = activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            else -> Unit
        }
    })
}
