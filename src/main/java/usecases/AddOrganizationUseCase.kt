package usecases

import api.ApiService
import app.usecase.BaseParamsUseCase
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import r6.s_2
import result.ApiResult
import ru.syredex.android.common.entities.Organization

/**
 * Adds an organization to the user's profile: one that the search found (its id goes along) or
 * one typed by hand, tied to a car of the profile where [Params.transportId] is given.
 */
class AddOrganizationUseCase(private val api: ApiService) : BaseParamsUseCase<AddOrganizationUseCase.Params, Organization>() {

    class Params(
        val type: Int,
        val name: String,
        val inn: String,
        val kpp: String?,
        val address: String?,
        val organizationId: Long? = null,
        val transportId: Long? = null,
    )

    override fun execute(params: Params): s_2<Organization> = s_2(Single.fromCallable { profileId() })
        .flatMap { profileId -> api.addOrg(profileId, fields(params)) }
        .map { it.organization }
        .let { s_2(it) }

    /** The id of the user's profile, where the organization goes. */
    private fun profileId(): Long = runBlocking {
        when (val profiles = api.getProfileList()) {
            is ApiResult.Success -> profiles.data.profiles.first().id
            is ApiResult.Failure -> throw profiles.error
        }
    }

    private fun fields(params: Params): Map<String, Any> = listOfNotNull(
        "type" to params.type, "name" to params.name, "inn" to params.inn,
        params.kpp?.let { "kpp" to it }, params.address?.let { "address" to it },
        params.organizationId?.let { "organizationId" to it }, params.transportId?.let { "transportId" to it },
    ).toMap()
}
