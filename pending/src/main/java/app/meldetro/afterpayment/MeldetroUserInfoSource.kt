package app.meldetro.afterpayment

import api.ApiService
import app.stream.FlowStream
import app.usecase.BaseSingleUseCase
import app.util.observeOnMain

class MeldetroUserInfoSource(
    private val api: ApiService
) : BaseSingleUseCase<MeldetroUserInfoResponse>() {

    /**
     * Results arrive on the main thread so subscribers can update views directly.
     */
    override fun createRequest(): FlowStream<MeldetroUserInfoResponse> = api.getMeldetroUserInfo().observeOnMain()
}
