package analytics

import api.ApiFixture
import coroutines.AppCoroutineDispatcherProvider
import features.FeatureManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager

/** The app's AnalyticsManager with its trackers, sending to the backend stand-in. */
fun ApiFixture.analyticsManager(): AnalyticsManager {
    val context = RuntimeEnvironment.getApplication()
    val preferences = PreferencesManager(context)
    val featureManager = FeatureManager(apiService, preferences)
    // The manager takes its events on Schedulers.io, as in the app, where it would miss those sent before its
    // subscription lands; built here, it takes them on the sender's thread.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    try {
        return AnalyticsManager(apiService, moshi, AppCoroutineDispatcherProvider(), context, preferences, WebViewEventProcessor(), featureManager)
    } finally {
        RxJavaPlugins.setIoSchedulerHandler(null)
    }
}

/** Waits until the stand-in has received count analytics events, and gives them. */
fun ApiFixture.awaitTrackedActions(count: Int): List<Map<String, Any?>> {
    val deadline = System.currentTimeMillis() + 10_000
    while (synchronized(backend) { backend.trackedActions.size } < count && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
    }
    return synchronized(backend) { backend.trackedActions.toList() }
}
