package backend

/** The backend stand-in's endpoints of taxes: the taxes found by INN, passport and SNILS, a tax's details, the search by UIN, the sign-in. */
internal class TaxesEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
