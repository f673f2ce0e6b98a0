package analytics

import api.ApiFixture
import coroutines.AppCoroutineDispatcherProvider
import features.FeatureManager
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager

/** The app's AnalyticsManager with its trackers, sending to the backend stand-in. */
fun ApiFixture.analyticsManager(): AnalyticsManager {
    val context = RuntimeEnvironment.getApplication()
    val preferences = PreferencesManager(context)
    return AnalyticsManager(
        apiService, moshi, AppCoroutineDispatcherProvider(), context, preferences, WebViewEventProcessor(),
        FeatureManager(apiService, preferences),
    )
}

/** Waits until the stand-in has received count analytics events, and gives them. */
fun ApiFixture.awaitTrackedActions(count: Int): List<Map<String, Any?>> {
    val deadline = System.currentTimeMillis() + 10_000
    while (synchronized(backend) { backend.trackedActions.size } < count && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
    }
    return synchronized(backend) { backend.trackedActions.toList() }
}
