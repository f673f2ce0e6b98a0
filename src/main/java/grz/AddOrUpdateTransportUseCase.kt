package grz

import api.ApiService
import app.usecase.BaseParamsUseCase
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import r6.s_2
import result.ApiResult
import transport.AddTransportUseCase
import vehicle.VehicleNumberParser

/**
 * The car with this plate in the user's profile: the server finds it there or adds it, with the STS
 * that the registry gives for the plate where the car has none.
 */
class AddOrUpdateTransportUseCase(private val api: ApiService) : BaseParamsUseCase<AddOrUpdateTransportUseCase.Params, AddOrUpdateTransportUseCase.Result>() {

    /** [registrationSerial] is the plate as the app writes it ("A123BC 77"). */
    class Params(val transportId: Long?, val registrationSerial: String)

    class Result(val transportId: Long, val vehicleNumber: String, val sts: String?)

    override fun execute(params: Params): s_2<Result> = s_2(Single.fromCallable {
        val plate = VehicleNumberParser(params.registrationSerial)
        runBlocking {
            when (val found = api.addTransportByGrz(AddTransportUseCase.profileId(api), plate.number, plate.region)) {
                is ApiResult.Success -> found.data.transport.let { Result(it.id, "${it.number} ${it.region}", it.sts?.number) }
                is ApiResult.Failure -> throw found.error
            }
        }
    })
}
