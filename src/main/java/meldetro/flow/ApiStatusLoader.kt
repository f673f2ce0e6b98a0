/*
 * Loads the extra info for one gas station: execute passes its Long id to fetchById, which asks
 * ApiService for that station and wraps the resulting stream with observeOnMainSingle.
 */
package meldetro.flow

import api.ApiService
import app.stream.FlowStream
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse

class ApiStatusLoader(
    private val api: ApiService,
) : BaseParamsUseCase<Long, GasStationExtraInfoResponse>() {

    override fun execute(param: Long): FlowStream<GasStationExtraInfoResponse> {
        return fetchById(param)
    }

    fun fetchById(id: Long): FlowStream<GasStationExtraInfoResponse> {
        return api.getGasStationInfo(id).observeOnMainSingle()
    }
}
