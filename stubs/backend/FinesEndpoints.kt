package backend

/** The backend stand-in's endpoints of fines: the fines found for the user's documents, a fine's details and photos, paying and reporting. */
internal class FinesEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
