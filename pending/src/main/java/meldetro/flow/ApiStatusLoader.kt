package meldetro.flow

import api.ApiService
import app.flow.FlowStream
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle

class ApiStatusLoader(
    private val api: ApiService,
) : BaseParamsUseCase<Long>() {

    /**
     * The use-case path and fetchById share one request, so both return the same stream.
     */
    override fun fetch(param: Long): FlowStream {
        return fetchById(param)
    }

    fun fetchById(id: Long): FlowStream {
        return api.getGasStationExtraInfo(id).observeOnMainSingle()
    }
}
