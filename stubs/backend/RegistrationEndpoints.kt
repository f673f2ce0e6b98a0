package backend

/** The backend stand-in's endpoints of registration: its steps, the car by plate, the STS check, organizations, transfer codes, contact, feed, support. */
internal class RegistrationEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
