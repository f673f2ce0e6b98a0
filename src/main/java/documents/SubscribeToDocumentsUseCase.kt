/*
 * A flow that loads one snapshot of every profile's documents when collected, then loads again for
 * each refresh signal. refresh() only posts Unit into a shared flow that the running collector
 * turns into another load. load() reads the profile list, fetches each profile's documents in
 * turn, and merges them kind by kind.
 */
package documents

import api.ApiService
import app.usecase.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import policy.status.TransportWithPolicyStatus
import result.ApiResult
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.NumberedDocument
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.profile.entities.Transport
import result.orThrow

/**
 * The documents of all the user's profiles, read from the server: once when collected, and again
 * each time [refresh] is called (after a document is added, changed or removed).
 */
class SubscribeToDocumentsUseCase(private val api: ApiService) : BaseFlowUseCase<SubscribeToDocumentsUseCase.DocumentsSnapshot>() {

    /** The user's documents at one moment. */
    class DocumentsSnapshot(
        val transports: List<TransportWithPolicyStatus>,
        val driverLicenses: List<Dl>,
        val inns: List<NumberedDocument>,
        val organizations: List<Organization>,
        val passports: List<NumberedDocument>,
        val snilsList: List<NumberedDocument>,
    )

    /**
     * A buffer of one lets tryEmit return without suspending. With no collector subscribed, the
     * signal is lost. While a load runs, one more refresh is held and any further ones are
     * dropped.
     */
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun refresh() {
        refreshes.tryEmit(Unit)
    }

    override fun execute(): Flow<DocumentsSnapshot> = flow {
        // refreshes is subscribed to only after this first load returns, so a refresh() made
        // during it has no effect.
        emit(load())
        refreshes.collect { emit(load()) }
    }

    private suspend fun load(): DocumentsSnapshot {
        val documents = api.getProfileList().orThrow().profiles.map { api.getProfileDocs(it.id).orThrow() }
        return DocumentsSnapshot(
            transports = documents.flatMap { it.transports }.map { TransportWithPolicyStatus(it.toTransport(), null) },
            driverLicenses = documents.flatMap { it.driverLicenses },
            inns = documents.flatMap { it.inns }.map { inn ->
                val name = listOfNotNull(inn.surname, inn.name, inn.patronymic).joinToString(" ").ifBlank { null }
                // The holder's name joins surname, name and patronymic with spaces and skips
                // nulls. For example, "A", null, "C" gives "A C", while all nulls or blanks give
                // null.
                NumberedDocument(inn.id, inn.number, name)
            },
            organizations = documents.flatMap { it.organizations },
            passports = documents.flatMap { it.passports },
            snilsList = documents.flatMap { it.snils },
        )
    }

    /**
     * The STS, when present, takes the transport's organizationId, and a missing custom name
     * becomes an empty string.
     */
    private fun TransportResponse.Transport.toTransport() = Transport(
        number = number,
        region = region,
        id = id,
        name = customName.orEmpty(),
        sts = sts?.let { Transport.Sts(it.number, it.brand, it.model, organizationId = organizationId) },
    )
}
