package app.activities

/** Tells which main activity the app has: the one last resumed, and how many are alive. */
interface ActivityTracker {

    val mainActivity: MainActivityHost?

    val isManyMainActivities: Boolean

    val hasLiveMainActivity: Boolean
}
