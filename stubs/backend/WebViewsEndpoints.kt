package backend

/**
 * The backend stand-in's endpoints of the web views: their pages, stories, the UIN search, push payloads.
 *
 * - GET pages/{name}: a plain page that calls the app's bridge (window.NativeBridge) with the
 *   commands that webviews.json gives the page, and shows the answers that come back through
 *   pushWebToNativeBridge, then tells it that it is loaded; a token in the query (the app's
 *   credentials) is greeted by name; a page with "receipt" links the app's receipt screen of the
 *   last payment that succeeded.
 * - GET fullscreenStories?source=, GET pullEmail?source=: the stories and messages of a source.
 * - GET fine/uinInfo?uin=: the fine of a payment index, with the user's car that it was issued to.
 * - POST uin/fail (rawData): the text of a code that held no payment index, kept.
 * - POST pushNotification/tracking?category=&trackingId=&event=: an event of a push notification, kept.
 */
internal class WebViewsEndpoints(private val backend: BackendStandIn) {

    @Suppress("UNCHECKED_CAST")
    private val data = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("webviews.json")!!.bufferedReader().readText()
    ) as Map<String, Map<String, Map<String, Any?>>>

    /** The texts of the codes that held no payment index, in order. */
    val failedScans = mutableListOf<String>()

    /** The push notification events received: category, tracking id and event, in order. */
    val pushEvents = mutableListOf<Map<String, Any?>>()

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val path = request.path
        val get = request.method == "GET"
        return when {
            get && path.size == 2 && path[0] == "pages" -> page(path[1], request.query["token"])
            get && path == listOf("fullscreenStories") -> bySource("stories", request.query["source"])
            get && path == listOf("pullEmail") -> bySource("pullEmails", request.query["source"])
            get && path == listOf("fine", "uinInfo") -> fineUinInfo(request.query["uin"].orEmpty())
            request.method == "POST" && path == listOf("uin", "fail") -> {
                val raw = request.form["rawData"]?.takeIf { it.isNotEmpty() } ?: return backend.error(400, "rawData is required")
                failedScans += raw
                backend.ok(null)
            }
            request.method == "POST" && path == listOf("pushNotification", "tracking") -> pushTracking(request.query)
            else -> null
        }
    }

    private fun bySource(kind: String, source: String?): BackendStandIn.Response {
        if (source.isNullOrEmpty()) return backend.error(400, "source is required")
        val found = data.getValue(kind)[source] ?: return backend.error(404, "No $kind for $source")
        return backend.ok(found)
    }

    /** The fine of the index: payable while its amount is above zero; its car is the user's car with its plate, if any. */
    @Suppress("UNCHECKED_CAST")
    private fun fineUinInfo(uin: String): BackendStandIn.Response {
        if (!uin.matches(Regex("\\d{20}|\\d{25}"))) return backend.error(400, "A payment index has 20 or 25 digits")
        val found = data.getValue("uins")[uin] as Map<String, Any?>? ?: return backend.error(404, "Nothing found by $uin")
        val amount = (found["amount"] as Number).toLong()
        val car = backend.cars.firstOrNull { plateKey(it["number"], it["region"]) == plateKey(found["number"], found["region"]) }
        return backend.ok(
            mapOf(
                "id" to found["id"], "uin" to uin, "amount" to amount, "isPayable" to (amount > 0),
                "number" to found["number"], "numberType" to found["numberType"],
                "transportId" to car?.get("id"), "hasVehiclePlate" to (car != null),
                "driverLicenseId" to found["driverLicenseId"], "showPayNumberMessage" to (car == null && found["numberType"] == "grz"),
            )
        )
    }

    private fun pushTracking(query: Map<String, String>): BackendStandIn.Response {
        val category = query["category"]?.toIntOrNull() ?: return backend.error(400, "category must be a number")
        val trackingId = query["trackingId"]?.takeIf { it.isNotEmpty() } ?: return backend.error(400, "trackingId is required")
        pushEvents += mapOf("category" to category, "trackingId" to trackingId, "event" to query["event"].orEmpty())
        return backend.ok(null)
    }

    /** A page of the app's web views: it asks the app for what its commands name and shows the answers. */
    @Suppress("UNCHECKED_CAST")
    private fun page(name: String, token: String?): BackendStandIn.Response {
        val page = data.getValue("pages")[name] ?: return backend.error(404, "No page $name")
        val title = page["title"].toString()
        val commands = page["commands"] as List<String>
        val calls = commands.joinToString("\n") { "    window.NativeBridge.postMessage('$BRIDGE_URI$it');" }
        val greeting = if (token.isNullOrEmpty()) "" else "<p id=\"user\">Signed in</p>"
        val receipt = backend.payments.lastReceiptLink()?.takeIf { page["receipt"] == true }?.let { "<a href=\"$it\">The receipt</a>" }.orEmpty()
        val html = """
            |<!DOCTYPE html>
            |<html><head><meta charset="utf-8"><title>$title</title></head>
            |<body><h1>$title</h1>$greeting$receipt<ul id="answers"></ul>
            |<script>
            |function pushWebToNativeBridge(json) {
            |    var item = document.createElement('li');
            |    item.textContent = json;
            |    document.getElementById('answers').appendChild(item);
            |}
            |if (window.NativeBridge) {
            |$calls
            |    window.NativeBridge.postMessage('${BRIDGE_URI}loaded');
            |}
            |</script></body></html>
        """.trimMargin()
        return BackendStandIn.Response(200, html)
    }

    private companion object {
        /** The base of the bridge's messages: their path names the command. */
        const val BRIDGE_URI = "exampleapp://bridge/"
    }
}
