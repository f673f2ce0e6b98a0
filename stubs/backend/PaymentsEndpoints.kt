package backend

/** The backend stand-in's endpoints of payments: the prepay calculation, payments by card, saved card or SBP, their status and receipts. */
internal class PaymentsEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
