/*
 * Checks NotificationContactsRepository against the ApiFixture backend. The e-mail starts as null,
 * and each change returns the value as the server keeps it. A refused change throws ApiException
 * and leaves the saved values as they were.
 */
package settings.notification

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationContactsRepositoryTest {

    @Test
    fun `the e-mail and phone are saved as the server keeps them, and a wrong e-mail is refused`() = ApiFixture().use { fixture ->
        val repository = NotificationContactsRepository(fixture.apiService)
        runBlocking {
            assertNull(repository.getEmail())

            assertEquals("user@mail.example", repository.changeEmail(" user@mail.example "))
            // The phone comes back as digits only, so "+7 (912) 345 67 89" is kept as 79123456789;
            // the e-mail above comes back trimmed.
            assertEquals("79123456789", repository.changePhone("+7 (912) 345 67 89"))
            val refused = runCatching { repository.changeEmail("not-an-address") }.exceptionOrNull() as ApiException

            assertEquals(400, refused.error.code)
            assertEquals("user@mail.example", repository.getEmail())
            assertEquals("79123456789", repository.getPhone())
        }
    }
}
