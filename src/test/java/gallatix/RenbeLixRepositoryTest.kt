/*
 * Checks that loadUinInfo turns an index known to the backend into a debt type, a fine id, a
 * payable flag and, when the document is the user's, the matching car. Each successful lookup is
 * stored in the history in preferences, newest first. An unknown index returns a Failure carrying
 * the server's 404 and leaves the history untouched.
 */
package gallatix

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData

@RunWith(RobolectricTestRunner::class)
class RenbeLixRepositoryTest {

    private val fixture = ApiFixture()
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
    private val repository = RenbeLixRepository(fixture.apiService, preferences)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `a fine's index finds it payable with the user's car, and goes to the history`() {
        fixture.backend.addCar("A123BC", "77")
        // The car id is read back from the backend, because loadUinInfo reports it inside
        // numberData.
        val carId = fixture.backend.cars.single()["id"] as Long

        val found = runBlocking { repository.loadUinInfo("18810177260101000011") } as ApiResult.Success
        assertEquals(DebtType.FINE, found.data.debtType)
        assertEquals(5001L, found.data.administrativeFineId)
        assertTrue(found.data.isPayable)
        // numberData links the fine to the user's car: its id, a true flag, the plate without its
        // region, and the kind "grz".
        assertEquals(UinInfoNumberData(carId, true, "A123BC", "grz"), found.data.numberData)

        // A paid fine of a document that isn't the user's: nothing to pay, no document.
        val paid = runBlocking { repository.loadUinInfo("32210177260301000044") } as ApiResult.Success
        assertFalse(paid.data.isPayable)
        assertNull(paid.data.numberData)
        // Both indexes are in the history, with the later lookup first.
        assertEquals(listOf("32210177260301000044", "18810177260101000011"), RenbeLixRepository.history(preferences))
    }

    @Test
    fun `an index that the registries don't know fails with the server's message, and stays out of the history`() {
        val failure = runBlocking { repository.loadUinInfo("18810000000000000000") } as ApiResult.Failure
        // The failure wraps an ApiException whose error code is the server's 404.
        assertEquals(404, (failure.error as ApiException).error.code)
        assertTrue(RenbeLixRepository.history(preferences).isEmpty())
    }
}
