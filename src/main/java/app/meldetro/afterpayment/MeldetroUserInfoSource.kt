/*
 * Parameterless use case that requests the user info response from the API and returns that stream
 * after applying observeOnMainSingle.
 */
package app.meldetro.afterpayment

import api.ApiService
import app.stream.FlowStream
import app.usecase.BaseSingleUseCase
import app.util.observeOnMainSingle
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserInfoResponse

class MeldetroUserInfoSource(
    private val api: ApiService
) : BaseSingleUseCase<MeldetroUserInfoResponse>() {

    override fun execute(): FlowStream<MeldetroUserInfoResponse> = api.getMeldetroUserInfo().observeOnMainSingle()
}
