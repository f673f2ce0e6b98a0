package grz

import api.ApiService
import app.usecase.BaseParamsUseCase
import io.reactivex.Single
import r6.s_2
import stsnumber.AddStsNumberUseCase
import transport.AddTransportUseCase
import vehicle.VehicleNumberParser

/**
 * Registers the user's car with its STS: attaches the STS to the car that registration found, or
 * adds the car with it; gives the car's id.
 */
class RegistrationTransportUseCase(private val api: ApiService) : BaseParamsUseCase<RegistrationTransportUseCase.Params, Long>() {

    class Params(val transportId: Long?, val vehicleNumber: String, val sts: String)

    override fun execute(params: Params): s_2<Long> {
        val transportId = params.transportId
            ?: return AddTransportUseCase(api).execute(
                VehicleNumberParser(params.vehicleNumber).let { AddTransportUseCase.Params(params.sts, it.number, it.region, null) }
            ).o { it.id }
        return s_2(AddStsNumberUseCase(api).execute(AddStsNumberUseCase.Params(transportId, params.sts)).map { transportId })
    }
}
