package documentui

import api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult
import ru.syredex.android.common.network.response.ProfileDocumentResponse
import ru.syredex.android.common.network.response.TransportResponse

/**
 * The profile's documents that their screens show and change on the server: driver licences,
 * passports, SNILS, and a car's STS and diagnostic card. A failed request throws its error.
 */
class ProfileDocumentsRepository(private val api: ApiService) {

    private suspend fun documents(): List<ProfileDocumentResponse> =
        api.getProfileList().valueOrThrow().profiles.map { api.getProfileDocs(it.id).valueOrThrow() }

    private suspend fun transport(id: Long): TransportResponse.Transport? =
        documents().flatMap { it.transports }.firstOrNull { it.id == id }

    suspend fun driverLicense(id: Long) = documents().flatMap { it.driverLicenses }.firstOrNull { it.id == id }

    suspend fun passport(id: Long) = documents().flatMap { it.passports }.firstOrNull { it.id == id }

    suspend fun snils(id: Long) = documents().flatMap { it.snils }.firstOrNull { it.id == id }

    /** A car's STS: the one with [stsId], or the car's own where [stsId] is -1. */
    suspend fun sts(transportId: Long, stsId: Long): TransportResponse.Sts? =
        transport(transportId)?.sts?.takeIf { stsId < 0 || it.id == stsId }

    suspend fun diagnosticCard(transportId: Long) = transport(transportId)?.diagnosticCard

    /** Adds a driver licence to the user's profile. */
    suspend fun addDriverLicense(number: String) {
        val profileId = api.getProfileList().valueOrThrow().profiles.first().id
        withContext(Dispatchers.IO) { api.addDl(profileId, number).blockingGet() }
    }

    suspend fun changeDriverLicense(id: Long, number: String) {
        withContext(Dispatchers.IO) { api.editDl(id, mapOf("driverLicense" to number)).blockingGet() }
    }

    suspend fun deleteDriverLicense(id: Long) {
        withContext(Dispatchers.IO) { api.deleteDriverLicense(id).blockingAwait() }
    }

    suspend fun changePassport(id: Long, number: String) {
        api.editPassport(id, mapOf("passport" to number)).valueOrThrow()
    }

    suspend fun deletePassport(id: Long) {
        api.deletePassport(id).valueOrThrow()
    }

    suspend fun changeSnils(id: Long, number: String) {
        api.changeSnils(id, mapOf("snils" to number)).valueOrThrow()
    }

    suspend fun deleteSnils(id: Long) {
        api.deleteSnils(id).valueOrThrow()
    }

    suspend fun changeSts(id: Long, number: String) {
        withContext(Dispatchers.IO) { api.editSts(id, mapOf("number" to number)).blockingGet() }
    }

    /** Changes the car's diagnostic card, or adds one where the car has none. */
    suspend fun saveDiagnosticCard(transportId: Long, number: String, date: String) {
        val card = diagnosticCard(transportId)
        withContext(Dispatchers.IO) {
            if (card == null) api.addDc(transportId, number, date).blockingGet()
            else api.changeDc(card.id, number, date).blockingGet()
        }
    }

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
