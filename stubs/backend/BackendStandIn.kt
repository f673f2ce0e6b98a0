package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicLong

/**
 * A car plate (number and region) as the registries key it: in upper case, with the Cyrillic
 * letters that plates use written as their Latin look-alikes, which are the same plate.
 */
internal fun plateKey(number: Any?, region: Any? = "") =
    "$number$region".uppercase().map { "ABEKMHOPCTYX".getOrNull("АВЕКМНОРСТУХ".indexOf(it)) ?: it }.joinToString("")

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 at a
 * free port, with the endpoints that the app's jobs call. It keeps the user's state in memory and
 * computes every answer from the request, that state and registry.json, which stands in for the
 * state registries (keyed by document number). start() points the app at it through the system
 * property api.base_url.
 */
class BackendStandIn : Closeable {
    internal val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    internal val registry = json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("registry.json")!!.bufferedReader().readText()
    ) as Map<String, Any?>

    internal val ids = AtomicLong(1)
    internal val cars = mutableListOf<Map<String, Any?>>()

    /** The other documents that the user added (driver licences, INN, passport, SNILS, organizations), each with its "type". */
    internal val documents = mutableListOf<Map<String, Any?>>()
    private val cards = mutableListOf<Map<String, Any?>>()
    private val autoPayments = mutableListOf<Map<String, Any?>>()
    private val notifications = mutableListOf<Map<String, Any?>>()

    /** The bodies of the analytics events that the app sent, in order. */
    val trackedActions = mutableListOf<Map<String, Any?>>()

    /** The reports of wrong or missing data of a fine or tax: their kind, id and body, in order. */
    val incorrectDataReports = mutableListOf<Map<String, Any?>>()

    /** The screens shown as web pages instead of their own content, by screen id: the page's path here, isShowBackArrow, isAddCredentials. */
    val screenPages = mutableMapOf<String, Map<String, Any?>>()

    /** The taxes' endpoints, which the payments' ones also ask for the taxes found by payment index. */
    internal val taxes = TaxesEndpoints(this)

    /** The payments' endpoints, which the web pages also ask for the last payment's receipt. */
    internal val payments = PaymentsEndpoints(this)

    /** Each area's endpoints, asked in turn for what the ones above don't answer. */
    private val areas = listOf<(Request) -> Response?>(
        FinesEndpoints(this)::answer, taxes::answer, payments::answer,
        ProfileEndpoints(this)::answer, RegistrationEndpoints(this)::answer, WebViewsEndpoints(this)::answer,
        FuelEndpoints(this)::answer,
    )

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    /** Starts the server and returns its base URL, which the app's API clients then use. */
    fun start(): String {
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.start()
        return baseUrl().also { System.setProperty("api.base_url", it) }
    }

    /** The stand-in's own address, under which its pages and files are served. */
    internal fun baseUrl() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)

    /** A request; [bytes] is its body as it came (a multipart body's files). */
    internal class Request(val method: String, val path: List<String>, val query: Map<String, String>, val body: String, val form: Map<String, String>, val bytes: ByteArray = ByteArray(0))

    /** An answer: JSON text, or the [bytes] of a file of [type]. */
    internal class Response(val code: Int, val body: String, val bytes: ByteArray = body.toByteArray(), val type: String = "application/json")

    private fun respond(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val body = String(raw)
        val isForm = exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        val request = Request(
            exchange.requestMethod,
            exchange.requestURI.path.split("/").filter { it.isNotEmpty() },
            decode(exchange.requestURI.rawQuery.orEmpty()),
            body,
            if (isForm) decode(body) else emptyMap(),
            raw,
        )
        val response = synchronized(this) { answer(request) }
        val bytes = response.bytes
        exchange.responseHeaders.add("Content-Type", response.type)
        exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** The pairs of a query or form; a name given more than once (ids[]) keeps all its values, joined by commas. */
    private fun decode(encoded: String): Map<String, String> =
        encoded.split("&").filter { it.isNotEmpty() }.map { pair ->
            val (name, value) = (pair.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }.groupBy({ it.first }, { it.second }).mapValues { it.value.joinToString(",") }

    /** A car of the user's profile, by its plate. */
    @Synchronized
    fun addCar(number: String, region: String) {
        cars += mapOf("id" to ids.getAndIncrement(), "number" to number, "region" to region)
    }

    /** Whether the user added a document of [type] ("inn", "passport", ...); a null type is any user's. */
    internal fun hasDocument(type: Any?) = type == null || documents.any { it["type"] == type }

    /** A bank card that the user saved when paying a fine or, with isTax, a tax. */
    @Synchronized
    fun saveCard(pan: String, paymentSystem: String, isTax: Boolean) {
        val id = ids.getAndIncrement().toString()
        cards += mapOf(
            "id" to id, "pan" to pan, "cardNumber" to "**** ${pan.takeLast(4)}", "cardType" to paymentSystem,
            "paymentSystem" to paymentSystem, "rebillToken" to "rebill-$id", "isTax" to isTax,
        )
    }

    private fun answer(request: Request): Response {
        val path = request.path
        val form = request.form
        return when {
            request.method == "GET" && path == listOf("autopayment") -> ok(mapOf("items" to autoPayments))
            path.size == 2 && path[0] == "autopayment" && path[1] == "fine" -> payFine(form)
            path.size >= 2 && path[0] == "autopayment" -> autoPayment(request.method, path, form)
            path == listOf("payment", "recurring") -> recurringCards(request.query["isTax"])
            path == listOf("payment", "recurring", "delete") -> deleteCard(form)
            path == listOf("payment", "sbp", "banks") -> ok(mapOf("banks" to registry["sbpBanks"]))
            path == listOf("feature") -> ok(mapOf("features" to registry["features"]))
            path.joinToString("/") == POLICY_STATUSES -> policyStatuses()
            path == listOf("userAction", "tracking") -> {
                @Suppress("UNCHECKED_CAST")
                trackedActions += json.fromJson(request.body) as Map<String, Any?>
                ok(null)
            }
            path.size == 3 && path[0] == "incorrect-data" -> {
                incorrectDataReports += mapOf("type" to path[1], "id" to path[2], "body" to json.fromJson(request.body))
                ok(null)
            }
            path == listOf("notification", "stat", "count", "all") ->
                ok(mapOf("count" to notifications.count { it["type"] == request.query["type"] && it["read"] != true }))
            request.method == "GET" && path.size == 4 && path[0] == "feature" && path[1] == "config" ->
                featureConfig(path[2], path[3])
            else -> areas.firstNotNullOfOrNull { it(request) } ?: error(404, "No such endpoint: ${request.method} /${path.joinToString("/")}")
        }
    }

    /**
     * A feature's config as a JSON text: for namespace "screen", the web page of a screen that
     * [screenPages] shows as one, its url on this server; other screens and features have none.
     */
    private fun featureConfig(namespace: String, path: String): Response {
        val page = screenPages[path]?.takeIf { namespace == "screen" } ?: return error(404, "No config $namespace/$path")
        return ok(json.toJson(page + ("url" to System.getProperty("api.base_url") + page["url"])))
    }

    private fun autoPayment(method: String, path: List<String>, form: Map<String, String>): Response {
        val id = path[1].toLongOrNull()
        val index = autoPayments.indexOfFirst { it["id"] == id }
        if (index < 0) return error(404, "No auto-payment ${path[1]}")
        return when {
            method == "GET" && path.size == 2 -> ok(autoPayments[index])
            method == "DELETE" && path.size == 2 -> ok(autoPayments.removeAt(index))
            method == "POST" && path.size == 3 && path[2] == "pay" -> {
                val sts = form["stsNumber"] ?: return error(400, "stsNumber is required")
                val amount = form["conditions[FINE_AMOUNT]"] ?: return error(400, "The fine amount is required")
                autoPayments[index] = autoPayment(autoPayments[index]["id"], sts, amount)
                ok(autoPayments[index])
            }
            else -> error(405, "$method is not allowed here")
        }
    }

    /** Sets up the auto-payment of an STS's fines up to an amount, and lists that STS's auto-payments. */
    private fun payFine(form: Map<String, String>): Response {
        val sts = form["stsNumber"]?.takeIf { it.isNotBlank() } ?: return error(400, "stsNumber is required")
        val amount = form["conditions[FINE_AMOUNT]"]?.takeIf { it.toBigDecimalOrNull() != null }
            ?: return error(400, "The fine amount must be a number")
        autoPayments += autoPayment(ids.getAndIncrement(), sts, amount)
        return ok(autoPayments.filter { stsNumber(it) == sts })
    }

    private fun autoPayment(id: Any?, sts: String, amount: String) = mapOf(
        "id" to id, "sts" to mapOf("number" to sts), "conditions" to mapOf("FINE_AMOUNT" to mapOf("value" to amount)),
    )

    @Suppress("UNCHECKED_CAST")
    private fun stsNumber(autoPayment: Map<String, Any?>) = (autoPayment["sts"] as Map<String, Any?>)["number"]

    private fun recurringCards(isTaxParameter: String?): Response {
        val isTax = isTaxParameter?.let { it == "1" }
        return ok(mapOf("cards" to cards.filter { isTax == null || it["isTax"] == isTax }))
    }

    private fun deleteCard(form: Map<String, String>): Response {
        val removed = cards.removeAll { it["id"] == form["transactionId"] && it["paymentSystem"] == form["paymentSystem"] }
        return if (removed) ok(null) else error(404, "No card ${form["transactionId"]}")
    }

    /** The registry's policy status for each car of the user that has a policy there. */
    @Suppress("UNCHECKED_CAST")
    private fun policyStatuses(): Response {
        val policies = registry["policies"] as Map<String, Map<String, Any?>>
        val items = cars.mapNotNull { car ->
            policies[plateKey(car["number"], car["region"])]?.let { mapOf("transportKey" to "${car["number"]}${car["region"]}") + it }
        }
        return ok(mapOf("items" to items))
    }

    internal fun ok(body: Any?) = Response(200, if (body == null) "" else json.toJson(body))

    internal fun error(code: Int, message: String) = Response(code, json.toJson(mapOf("message" to message)))

    private companion object {
        const val POLICY_STATUSES = "insurance/v2/mapi/document-banner/car-plates-policies-statuses"
    }
}
