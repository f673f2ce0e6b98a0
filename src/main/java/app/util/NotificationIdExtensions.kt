package app.util

import android.os.Bundle
import util.NotificationExtras

/** Whether the screen was opened from a push notification: its arguments carry the notification's id. */
fun Bundle.hasNotificationId(): Boolean = containsKey(NotificationExtras.NOTIFICATION_ID)
