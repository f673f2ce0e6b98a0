package transport

import api.ApiService
import app.usecase.BaseParamsUseCase
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import r6.s_2
import result.ApiResult
import ru.syredex.android.common.network.response.TransportResponse

/** Adds a car to the user's profile by its plate and STS, as an organization's car where [Params.organizationId] is given. */
class AddTransportUseCase(private val api: ApiService) : BaseParamsUseCase<AddTransportUseCase.Params, TransportResponse.Transport>() {

    class Params(val sts: String, val number: String, val region: String, val organizationId: Long?)

    override fun execute(params: Params): s_2<TransportResponse.Transport> = s_2(
        Single.fromCallable { profileId(api) }
            .flatMap { api.addTransport(it, params.number, params.region, params.sts, params.organizationId) }
            .map { it.transport }
    )

    companion object {
        /** The id of the user's profile; a failed request throws its error. */
        internal fun profileId(api: ApiService): Long = runBlocking {
            when (val profiles = api.getProfileList()) {
                is ApiResult.Success -> profiles.data.profiles.first().id
                is ApiResult.Failure -> throw profiles.error
            }
        }
    }
}
