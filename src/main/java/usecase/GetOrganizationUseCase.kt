/*
 * Loads the user's profiles and then each profile's documents, one by one. It picks the
 * organization with the requested id from all of them and, where asked, that organization's cars
 * converted to the profile's Transport entity. The suspend loading is wrapped into the stream that
 * execute returns, and any failed request throws its error out of it.
 */
package usecase

import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import kotlinx.coroutines.runBlocking
import r6.s_2
import result.ApiResult
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.profile.entities.Transport

/**
 * An organization of the user's profile, by its id, and the cars that it owns (listed only for the
 * grouped view). An organization that the profile doesn't hold is a NoSuchElementException.
 */
class GetOrganizationUseCase(private val api: ApiService) :
    BaseParamsUseCase<GetOrganizationUseCase.Params, GetOrganizationUseCase.Result>() {

    data class Params(val organizationId: Long, val withTransports: Boolean)

    class Result(val organization: Organization, val transports: List<Transport>)

    /**
     * runBlocking turns the suspend load into a blocking call inside the stream, holding its
     * thread until every request has returned.
     */
    override fun execute(params: Params): s_2<Result> = s_2.l { runBlocking { load(params) } }.v(Q6.a_2.c()).observeOnMainSingle()

    private suspend fun load(params: Params): Result {
        val profiles = api.getProfileList().valueOrThrow().profiles
        val documents = profiles.map { api.getProfileDocs(it.id).valueOrThrow() }
        // The first organization with the id wins, so one listed under several profiles is taken
        // from the earliest profile.
        val organization = documents.flatMap { it.organizations }.firstOrNull { it.id == params.organizationId }
            ?: throw NoSuchElementException("No organization ${params.organizationId}")
        val transports = if (params.withTransports) {
            documents.flatMap { it.transports }.filter { it.organizationId == organization.id }.map { it.toTransport() }
        } else {
            emptyList()
        }
        return Result(organization, transports)
    }

    /**
     * Every car is marked as not the user's own, and a missing custom name becomes empty text.
     */
    private fun TransportResponse.Transport.toTransport() = Transport(
        number = number,
        region = region,
        id = id,
        name = customName.orEmpty(),
        sts = sts?.let { Transport.Sts(it.number, it.brand, it.model, isOwner = false, organizationId = organizationId) },
    )

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
