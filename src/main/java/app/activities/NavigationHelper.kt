package app.activities

import android.content.Intent

/**
 * What the deep link factory asks of the app's navigation: whether the main screen is open (then
 * a link doesn't open it again), and an optional interceptor that may change the screens that a
 * link opens (a test or a flavour sets it).
 */
class NavigationHelper(private val activityTracker: ActivityTracker) {

    /** Changes the list of screens that a link opens. */
    fun interface ListInterceptor {
        fun interceptList(intents: List<Intent?>): List<Intent?>
    }

    var listInterceptor: ListInterceptor? = null

    fun isMainOpened(): Boolean = activityTracker.hasLiveMainActivity
}
