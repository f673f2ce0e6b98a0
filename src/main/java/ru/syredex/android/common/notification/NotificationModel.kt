package ru.syredex.android.common.notification

import api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Tells the server that the user opened a push notification, by the tracking id that it carried. */
class NotificationModel(private val apiService: ApiService) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun trackOpened(category: Int, trackingId: String) {
        scope.launch { apiService.pushTracking(category, trackingId, EVENT_OPEN) }
    }

    companion object {
        const val EVENT_OPEN = "open"
    }
}
