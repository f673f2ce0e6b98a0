/*
 * Checks that NotificationsRepository puts the loaded unread count into a shared
 * UserNotificationRepository. When a later load fails, it returns Failure without overwriting that
 * count.
 */
package support2

import api.ApiFixture
import notification.UserNotificationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class NotificationsRepositoryTest {

    @Test
    fun `the unread count is loaded and kept, and a failed load keeps the last count`() {
        val notifications = UserNotificationRepository()
        ApiFixture().use { fixture ->
            val result = kotlinx.coroutines.runBlocking {
                NotificationsRepository(fixture.apiService, notifications).loadNotifications()
            }
            assertEquals(ApiResult.Success(0), result)
            // Closing the fixture inside use makes the next load fail; use closes it once more on
            // exit.
            fixture.close()
            val failed = kotlinx.coroutines.runBlocking {
                NotificationsRepository(fixture.apiService, notifications).loadNotifications()
            }
            assertEquals(true, failed is ApiResult.Failure)
        }
        // The count survives the failed load as the first load's 0.
        assertEquals(0, notifications.notificationCount)
    }
}
