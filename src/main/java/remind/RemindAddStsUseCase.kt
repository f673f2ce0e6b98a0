package remind

import api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult

/**
 * Turns on the reminder to add an STS for each of the user's cars that has none, and gives how
 * many cars it was turned on for. A failed request throws its error.
 */
class RemindAddStsUseCase(private val api: ApiService) {

    suspend fun execute(): Int {
        val profiles = api.getProfileList().valueOrThrow().profiles
        val cars = profiles.flatMap { api.getProfileDocs(it.id).valueOrThrow().transports }.filter { it.sts == null }
        withContext(Dispatchers.IO) { cars.forEach { api.setTransportAlerts(it.id).blockingAwait() } }
        return cars.size
    }

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
