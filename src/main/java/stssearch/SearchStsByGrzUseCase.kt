package stssearch

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.network.response.SearchStsByGrzResponse
import vehicle.VehicleNumberParser

/** Asks the registry which STS a car plate has, and since when its owner has it. */
class SearchStsByGrzUseCase(private val api: ApiService) {

    /** The plate as the app writes it: number and region ("A123BC 77"). */
    class SearchStsRequest(val grz: String)

    suspend fun execute(request: SearchStsRequest): ApiResult<Exception, SearchStsByGrzResponse> {
        val plate = VehicleNumberParser(request.grz)
        return api.findStsByGrz(plate.number, plate.region)
    }
}
