/*
 * Requests user notifications for the notifications section and maps the response to its count.
 * That count is first recorded in the user notification repository.
 */
package support2

import api.ApiService
import notification.UserNotificationRepository
import result.mapResult

class NotificationsRepository(
    private val apiService: ApiService,
    private val userNotificationRepository: UserNotificationRepository
) {

    suspend fun loadNotifications() = mapResult(apiService.getUserNotifications(NotificationSection.NOTIFICATIONS.value)) {
        userNotificationRepository.updateNotificationCount(it.count)
        it.count
    }

    enum class NotificationSection(val value: String) {
        NOTIFICATIONS("notifications"),
        SUPPORT("support"),
    }

}
