package notification

/** The count of the user's notifications that the server last reported. */
class UserNotificationRepository {
    var notificationCount: Int = 0
        private set

    fun updateNotificationCount(count: Int) {
        notificationCount = count
    }
}
