package backend

/** The backend stand-in's endpoints of the fuel flow: stations, fuel types, calculation, payment, cards, history, the receipt e-mail. */
internal class FuelEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
