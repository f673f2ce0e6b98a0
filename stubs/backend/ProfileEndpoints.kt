package backend

/** The backend stand-in's endpoints of the profile: the user's documents added, read, changed and removed, notification settings, the reminder. */
internal class ProfileEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
