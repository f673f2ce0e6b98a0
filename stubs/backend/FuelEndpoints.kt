package backend

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The backend stand-in's endpoints of the fuel flow: stations, fuel types, calculation, payment, cards, history, the
 * receipt e-mail. The stations, their fuels, prices and columns, and the payment methods come from fuel.json; the
 * user's e-mail, saved cards and orders are kept here.
 *
 * As on the payments' card page, the card typed into the bank's page (an order's, or the one that adds a card) decides:
 * a number that fails the Luhn check, or that payments.json declines, fails. An order by the fast payment system waits
 * until the bank reports it (POST fuel/sbp/{order id}/confirm, which the bank's app would cause).
 */
@Suppress("UNCHECKED_CAST")
internal class FuelEndpoints(private val backend: BackendStandIn) {

    private val data = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("fuel.json")!!.bufferedReader().readText()
    ) as Map<String, Any?>

    private val stations = data["stations"] as Map<String, Map<String, Any?>>

    private var email: String? = null

    /** The cards added, or saved by paying an order with a new card, each as a payment method. */
    private val cards = mutableListOf<Map<String, Any?>>()

    /** The user's orders in the order they were made. */
    private val orders = mutableListOf<MutableMap<String, Any?>>()

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val path = request.path
        if (path.firstOrNull() != "fuel") return null
        val get = request.method == "GET"
        val post = request.method == "POST"
        return when {
            get && path == listOf("fuel", "stations") -> stationsIn(request.query)
            get && path == listOf("fuel", "filters") -> filters()
            get && path.size == 3 && path[1] == "station" -> station(path[2])
            get && path.size == 6 && path[1] == "station" && path[3] == "column" && path[5] == "ping" -> column(path[2], path[4])
            post && path == listOf("fuel", "order") -> createOrder(request.body)
            get && path.size == 4 && path[1] == "order" && path[3] == "status" -> orderStatus(path[2])
            get && path == listOf("fuel", "user", "info") -> backend.ok(mapOf("email" to email))
            post && path == listOf("fuel", "user", "email") -> changeEmail(request.body)
            get && path == listOf("fuel", "payment", "methods") -> paymentMethods()
            get && path == listOf("fuel", "payment", "history") -> history()
            get && path == listOf("fuel", "payment", "addcard") -> addCardPage()
            path.size == 3 && path[1] == "card-page" -> cardPage(request.method, path[2], request.form)
            path == listOf("fuel", "add-card") -> addCard(request.method, request.form)
            post && path.size == 4 && path[1] == "sbp" && path[3] == "confirm" -> confirmSbp(path[2])
            post && path == listOf("fuel", "payment", "recurrent", "delete") -> deleteCard(request.body)
            else -> null
        }
    }

    private fun stationsIn(query: Map<String, String>): BackendStandIn.Response {
        val bounds = listOf("minlat", "minlon", "maxlat", "maxlon").map {
            query[it]?.toDoubleOrNull() ?: return backend.error(400, "$it must be a number")
        }
        val (minLat, minLon, maxLat, maxLon) = bounds
        val found = stations.filter { (_, station) ->
            val lat = station["latitude"] as Double
            val lon = station["longitude"] as Double
            lat in minLat..maxLat && lon in minLon..maxLon
        }.map { (id, station) ->
            mapOf(
                "id" to id.toLong(), "name" to station["name"], "brand" to station["brand"],
                "latitude" to station["latitude"], "longitude" to station["longitude"],
                "fuelIds" to fuels(station).map { it["id"] },
            )
        }
        return backend.ok(mapOf("stations" to found))
    }

    private fun filters(): BackendStandIn.Response {
        val brands = stations.values.map { it["brand"] as String }.distinct().sorted()
        val fuels = stations.values.flatMap { fuels(it) }.distinctBy { it["id"] }.map { mapOf("id" to it["id"], "name" to it["name"]) }
        return backend.ok(mapOf("brands" to brands, "fuels" to fuels))
    }

    private fun station(id: String): BackendStandIn.Response {
        val station = stations[id] ?: return backend.error(404, "No station $id")
        return backend.ok(
            mapOf(
                "id" to id.toLong(), "name" to station["name"], "address" to station["address"], "brand" to station["brand"],
                "fuels" to fuels(station),
                "columns" to columns(station).map { it - "status" },
            )
        )
    }

    private fun column(stationId: String, columnId: String): BackendStandIn.Response {
        val station = stations[stationId] ?: return backend.error(404, "No station $stationId")
        val column = columns(station).firstOrNull { number(it["id"]) == columnId.toLongOrNull() }
            ?: return backend.error(404, "No column $columnId at station $stationId")
        return backend.ok(mapOf("status" to column["status"]))
    }

    /**
     * An order of one fuel at a free column that sells it, for an amount in roubles or a number of litres (one of the
     * two), at the station's price; paid by a saved card at once, by a new card on the card page whose address the
     * answer gives, or by the fast payment system through the bank's app that its link opens.
     */
    private fun createOrder(body: String): BackendStandIn.Response {
        val request = backend.json.fromJson(body) as? Map<String, Any?> ?: return backend.error(400, "The order is missing")
        val stationId = number(request["stationId"])
        val station = stations[stationId.toString()] ?: return backend.error(404, "No station $stationId")
        val column = columns(station).firstOrNull { number(it["id"]) == number(request["columnId"]) }
            ?: return backend.error(404, "No column ${request["columnId"]} at station $stationId")
        val fuel = fuels(station).firstOrNull { it["id"] == request["fuelId"] }
            ?: return backend.error(400, "The station sells no fuel ${request["fuelId"]}")
        if (fuel["id"] !in (column["fuelIds"] as List<*>)) return backend.error(400, "Column ${number(column["number"])} gives no ${fuel["name"]}")
        if (column["status"] != "free") return backend.error(409, "Column ${number(column["number"])} is ${column["status"]}")
        val paymentTypeId = request["paymentTypeId"] as? String
        val method = methods().firstOrNull { it["id"] == paymentTypeId } ?: return backend.error(400, "No payment method $paymentTypeId")

        val price = BigDecimal(fuel["price"].toString())
        val amount = (request["amount"] as? Number)?.let { BigDecimal(it.toString()) }
        val liters = (request["liters"] as? Number)?.let { BigDecimal(it.toString()) }
        val (total, volume) = when {
            amount != null && liters == null && amount.signum() > 0 -> amount to amount.divide(price, 2, RoundingMode.DOWN)
            liters != null && amount == null && liters.signum() > 0 -> liters.multiply(price).setScale(2, RoundingMode.HALF_UP) to liters
            else -> return backend.error(400, "Give either a positive amount or a positive number of litres")
        }
        val id = backend.ids.getAndIncrement().toString()
        val savedCard = method["type"] == "CARD"
        val order = mutableMapOf<String, Any?>(
            "orderId" to id, "amount" to total.toDouble(), "liters" to volume.toDouble(),
            "status" to if (savedCard) "paid" else "created",
            "paymentUrl" to when (method["type"]) {
                "NEW_CARD" -> "${backend.baseUrl()}fuel/card-page/$id"
                "SBP" -> "https://qr.sbp.invalid/fuel/$id?sum=${total.toPlainString()}"
                else -> null
            },
            "stationName" to station["name"], "fuelName" to fuel["name"], "paymentTypeId" to paymentTypeId,
        )
        orders += order
        return backend.ok(order - listOf("stationName", "fuelName", "paymentTypeId"))
    }

    /**
     * The order's status. A created order waits for its payment; once paid, each look moves it one step on (paid,
     * fueling, done), as the column reports in turn.
     */
    private fun orderStatus(orderId: String): BackendStandIn.Response {
        val order = orders.firstOrNull { it["orderId"] == orderId } ?: return backend.error(404, "No order $orderId")
        if (order["status"] != "created") STATUSES.getOrNull(STATUSES.indexOf(order["status"]) + 1)?.let { order["status"] = it }
        return backend.ok(mapOf("orderId" to orderId, "status" to order["status"], "amount" to order["amount"], "liters" to order["liters"]))
    }

    /** A created order of [method] (the payment method's type), or null. */
    private fun unpaid(orderId: String, method: String) =
        orders.firstOrNull { it["orderId"] == orderId && it["status"] == "created" && methods().any { m -> m["id"] == it["paymentTypeId"] && m["type"] == method } }

    /** The order's card page: GET shows the form, POST takes the card typed into it; a card that pays is saved. */
    private fun cardPage(method: String, orderId: String, form: Map<String, String>): BackendStandIn.Response {
        val order = unpaid(orderId, "NEW_CARD") ?: return backend.error(409, "No order $orderId waits for a card")
        if (method == "GET") return backend.payments.cardForm("To pay: ${order["amount"]} ₽", "Pay")
        return takeCard("${backend.baseUrl()}fuel/card-page/$orderId", form) { order["status"] = "paid" }
    }

    private fun addCardPage(): BackendStandIn.Response {
        val page = "${backend.baseUrl()}fuel/add-card"
        return backend.ok(mapOf("url" to page, "successUrl" to "$page/success", "failUrl" to "$page/fail"))
    }

    /** The bank's page that adds a card: GET shows the form, POST saves the card typed into it where the bank takes it. */
    private fun addCard(method: String, form: Map<String, String>): BackendStandIn.Response {
        return if (method == "GET") backend.payments.cardForm("A card to pay for fuel", "Add") else takeCard("${backend.baseUrl()}fuel/add-card", form) {}
    }

    /**
     * The card typed into the page at [page]: where the bank takes it, [taken] runs and the card is saved, and the answer
     * links the page's success address; otherwise its failure address, with the bank's reason.
     */
    private fun takeCard(page: String, form: Map<String, String>, taken: () -> Unit): BackendStandIn.Response {
        val pan = form["pan"]?.filter(Char::isDigit) ?: return backend.error(400, "The card number is required")
        val refusal = backend.payments.refusal(pan)
        if (refusal == null) {
            taken()
            saveCard(pan)
        }
        return BackendStandIn.Response(200, "<html><body><a href=\"$page/${if (refusal == null) "success" else "fail"}\">${refusal ?: "Done"}</a></body></html>")
    }

    private fun saveCard(pan: String) {
        val system = when (pan.first()) { '2' -> "MIR"; '4' -> "VISA"; else -> "MASTERCARD" }
        cards += mapOf("id" to "card-${backend.ids.getAndIncrement()}", "type" to "CARD", "title" to "Bank card", "pan" to "**** ${pan.takeLast(4)}", "paymentSystem" to system)
    }

    /** What the bank reports once the payer confirmed an order's fast payment in its app. */
    private fun confirmSbp(orderId: String): BackendStandIn.Response {
        val order = unpaid(orderId, "SBP") ?: return backend.error(404, "No fast payment waits for order $orderId")
        order["status"] = "paid"
        return backend.ok(null)
    }

    private fun changeEmail(body: String): BackendStandIn.Response {
        val given = ((backend.json.fromJson(body) as? Map<String, Any?>)?.get("email") as? String)?.trim().orEmpty()
        if (!EMAIL.matches(given)) return backend.error(400, "Not an e-mail address: $given")
        email = given
        return backend.ok(null)
    }

    private fun paymentMethods(): BackendStandIn.Response {
        val screen = data["screen"] as Map<String, Any?>
        return backend.ok(mapOf("paymentTypes" to methods(), "title" to screen["title"], "description" to screen["description"]))
    }

    /** The saved cards first, then the registry's other methods. */
    private fun methods(): List<Map<String, Any?>> = cards + (data["paymentMethods"] as List<Map<String, Any?>>)

    private fun history(): BackendStandIn.Response = backend.ok(
        mapOf("items" to orders.reversed().map { it - listOf("paymentUrl", "paymentTypeId") })
    )

    private fun deleteCard(body: String): BackendStandIn.Response {
        val id = (backend.json.fromJson(body) as? Map<String, Any?>)?.get("id")
        return if (cards.removeAll { it["id"] == id }) backend.ok(null) else backend.error(404, "No saved card $id")
    }

    private fun fuels(station: Map<String, Any?>) = station["fuels"] as List<Map<String, Any?>>

    private fun columns(station: Map<String, Any?>) = station["columns"] as List<Map<String, Any?>>


    private fun number(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }

    private companion object {
        val STATUSES = listOf("created", "paid", "fueling", "done")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
