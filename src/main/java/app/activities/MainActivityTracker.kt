/*
 * Keeps a weak reference to whichever activity was last resumed, and counts live MainActivity
 * instances by hash code from creation to destruction. The mainActivity getter casts that last
 * resumed activity to MainActivityHost, so it yields null when the activity is not a host or has
 * been garbage-collected.
 */
package app.activities

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.AndroidExtensions.logMessage
import java.lang.ref.WeakReference
import ru.syredex.android.main.MainActivity

/**
 * Трекер [MainActivity], который реализует [ActivityLifecycleCallbacks].
 *
 * Позволяет получить текущий экземпляр MainActivity.
 */
internal class MainActivityTracker : ActivityTracker, Application.ActivityLifecycleCallbacks {

    /**
     * Pausing does not clear this, so between activities it still points at the last one that was
     * resumed.
     */
    private var resumedActivityRef: WeakReference<Activity?> = WeakReference(null)
    /**
     * Holds MainActivity hash codes from onActivityCreated until onActivityDestroyed; two
     * instances with equal hash codes would be counted once.
     */
    private val activeMainActivityHashes = mutableSetOf<Int>()

    override val mainActivity: MainActivityHost?
        get() = resumedActivityRef.get()?.let { it as? MainActivityHost }

    /**
     * True from two instances, e.g. a second MainActivity created before the first one was
     * destroyed.
     */
    override val isManyMainActivities: Boolean
        get() = (activeMainActivityHashes.size > 1).also {
            logMessage(3, "isManyMainActivities: $it, $activeMainActivityHashes")
        }

    override val hasLiveMainActivity: Boolean
        get() = activeMainActivityHashes.isNotEmpty().also {
            logMessage(3, "isHaveLiveMainActivity: $it")
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logMessage(3, "onActivityCreated activity: $activity")
        if (activity is MainActivity) {
            activeMainActivityHashes.add(activity.hashCode())
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        logMessage(3, "onActivityResumed activity: $activity")
        resumedActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        logMessage(3, "onActivityPaused activity: $activity")
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        logMessage(3, "onActivityDestroyed activity: $activity")
        // A destroy without finishing leaves the reference in place.
        if (activity.isFinishing && activity == resumedActivityRef.get()) {
            resumedActivityRef = WeakReference(null)
        }
        // Removal does not depend on isFinishing, so a MainActivity destroyed for recreation
        // leaves the count until its new instance is created.
        if (activity is MainActivity) {
            activeMainActivityHashes.remove(activity.hashCode())
        }
    }
}
