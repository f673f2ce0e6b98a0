package util

import analytics.AnalyticsManager
import android.os.Bundle
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper

/** The keys under which a screen opened from a push notification or a link finds where it came from. */
object NotificationExtras {
    const val NOTIFICATION_ID = "extra_notification_id"
    const val TRACKING_ID = "extra_tracking_id"
    const val CATEGORY = "extra_category"
    const val SOURCE = "extra_source"
}

/**
 * For a screen opened from a push notification (its additional data): removes the notification and
 * tells the server that it was opened. Does nothing for a null bundle or one without these extras.
 */
fun Bundle?.handleNotificationIntent(notificationModel: NotificationModel, pushNotificationHelper: PushNotificationHelper) {
    this ?: return
    if (containsKey(NotificationExtras.NOTIFICATION_ID)) {
        pushNotificationHelper.cancel(getInt(NotificationExtras.NOTIFICATION_ID))
    }
    getString(NotificationExtras.TRACKING_ID)?.takeIf { it.isNotEmpty() }?.let { trackingId ->
        notificationModel.trackOpened(getInt(NotificationExtras.CATEGORY), trackingId)
    }
}

/** Sets the analytics source to the one that the screen's additional data names, if any. */
fun Bundle?.trackSource(analyticsManager: AnalyticsManager) {
    this?.getString(NotificationExtras.SOURCE)?.takeIf { it.isNotEmpty() }?.let(analyticsManager::setSource)
}
