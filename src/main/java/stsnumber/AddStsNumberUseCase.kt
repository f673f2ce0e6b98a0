package stsnumber

import api.ApiService
import app.usecase.BaseParamsUseCase
import r6.s_2
import ru.syredex.android.common.network.response.StsResponse

/** Attaches an STS to a car of the user's profile. */
class AddStsNumberUseCase(private val api: ApiService) : BaseParamsUseCase<AddStsNumberUseCase.Params, StsResponse>() {

    class Params(val transportId: Long, val sts: String)

    override fun execute(params: Params): s_2<StsResponse> =
        api.addSts(params.transportId, mapOf("stsNumber" to params.sts.replace(" ", "")))
}
