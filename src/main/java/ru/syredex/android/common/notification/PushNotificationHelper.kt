package ru.syredex.android.common.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's push notifications on the device: removes one that the user opened. */
class PushNotificationHelper(private val context: Context) {

    fun cancel(notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    companion object {
        fun isNotificationsEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
