package backend

/** The backend stand-in's endpoints of the web views: their pages, stories, the UIN search, push payloads. */
internal class WebViewsEndpoints(private val backend: BackendStandIn) {

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? = null
}
