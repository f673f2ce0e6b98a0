package backend

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The backend stand-in's endpoints of payments: the prepay calculation (payment system, payer,
 * recipients, amounts and commission), payments by card, saved card, wallet token or SBP, their
 * status, finishing and cancelling them, the other ways to pay a failed one, the payment order's
 * file (the receipt) and its page, the offers shown after paying, and orders (rulings to pay a
 * fine). The debts come from fines.json and taxes.json (the registries), the orders of those
 * fines and the taxes found by payment index (TaxesEndpoints), the rest
 * from payments.json (payees and payers keyed by document number, commissions, merchants,
 * declined cards, orders).
 *
 * The bank's card page is a plain page served here: what is typed into it decides the payment
 * (a card number that fails the Luhn check, or that payments.json declines, fails it). An SBP
 * payment waits until the bank reports it (POST payment/sbp/{id}/confirm, which the bank's app
 * would cause); a saved card or a wallet token is decided when the payment is created.
 */
internal class PaymentsEndpoints(private val backend: BackendStandIn) {

    private fun load(name: String): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return backend.json.fromJson(
            BackendStandIn::class.java.getResourceAsStream(name)!!.bufferedReader().readText()
        ) as Map<String, Any?>
    }

    private val data = load("payments.json")

    /** The orders (rulings to pay a fine) of payments.json, by id: their number, description and fine. */
    @Suppress("UNCHECKED_CAST")
    private val orders = data["orders"] as Map<String, Map<String, Any?>>

    /** Every debt of the registries by id: its kind ("fine" or "tax"), document number, and amount due in kopecks. */
    private val debts: Map<Long, Debt> = run {
        val now = System.currentTimeMillis()
        val result = linkedMapOf<Long, Debt>()
        @Suppress("UNCHECKED_CAST")
        (load("fines.json")["fines"] as Map<String, List<Map<String, Any?>>>).forEach { (document, fines) ->
            fines.forEach { fine ->
                val discounted = number(fine["discountUntil"]) > now
                val sum = number(if (discounted) fine["discountAmount"] else fine["totalAmount"])
                val due = (sum - number(fine["paidAmount"])).coerceAtLeast(0L)
                val discount = if (discounted) number(fine["totalAmount"]) - sum else null
                result.getOrPut(number(fine["id"])) { Debt("fine", document, due, discount) }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (load("taxes.json")["taxes"] as Map<String, List<Map<String, Any?>>>).forEach { (document, taxes) ->
            taxes.forEach { tax -> result.getOrPut(number(tax["id"])) { taxDebt(document, tax) } }
        }
        // An order owes what is due on the fine that it was issued for, to the same payee.
        orders.forEach { (id, order) -> result[id.toLong()] = result.getValue(number(order["fineId"])) }
        result
    }

    /** A tax's debt: what is left of its amount while it is open, nothing once it is paid. */
    private fun taxDebt(document: String, tax: Map<String, Any?>): Debt {
        val open = tax["status"] == "NOT_PAID" || tax["status"] == "PAID_PARTIALLY"
        val due = if (open) (number(tax["amount"]) - number(tax["paidAmount"])).coerceAtLeast(0L) else 0L
        return Debt("tax", document, due, null)
    }

    /** A debt that the registries don't list: a tax that the taxes' endpoints found by payment index (its document). */
    @Suppress("UNCHECKED_CAST")
    private fun foundDebt(id: Long): Debt? =
        backend.taxes.findTax(id)?.let { taxDebt((it["document"] as Map<String, Any?>)["number"] as String, it) }

    private class Debt(val type: String, val document: String, val due: Long, val discount: Long?)

    /** A payment: its debts, what it comes to, how it is paid and how it stands. */
    private class Payment(
        val id: Long, val type: String, val ids: List<Long>, val amount: Long, val commission: Long, val method: String,
        val saveCard: Boolean,
    ) {
        var status = "pending"
        var error: String? = null
        var finished = false
        var pan: String? = null
    }

    private val payments = linkedMapOf<Long, Payment>()

    /** The debts paid through finished payments. */
    private val paidDebts = mutableSetOf<Long>()

    /** Whether the debt [id] was paid through a finished payment. */
    fun isPaid(id: Long) = id in paidDebts

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val p = request.path
        val path = p.joinToString("/")
        val get = request.method == "GET"
        val post = request.method == "POST"
        val query = request.query
        return when {
            get && path == "v1/payment/payment-system-for-ordinances" -> paymentSystem(queryIds(query), query["type"])
            get && path == "v1/payment/fio-for-ordinances" -> payer(queryIds(query), query["type"])
            get && path == "v1/payment/amount-for-ordinances" -> amounts(queryIds(query), query["type"], query["partialAmount"])
            get && p.size == 4 && p[0] == "payee" && p[1] == "info" -> payees(p[2].split(",").mapNotNull { it.trim().toLongOrNull() }, p[3])
            get && path == "v1/payment/active-mobile-merchants" -> merchants(query["paymentSystem"])
            get && path == "v1/payment/prepay-url" -> prepayUrl(queryIds(query), query["type"], query["partialAmount"])
            get && path == "payment/prepay-page" -> prepayPage(queryIds(query), query["type"])
            get && path == "payment/types" -> paymentTypes()
            post && path == "v1/payment/card" -> createPayment(formIds(request.body, "ids[]"), request.form)
            p.size == 3 && p[0] == "payment" && p[1] == "card-page" -> cardPage(request.method, p[2], request.form)
            post && path == "payment/sbp" -> createSbpPayment(request.form)
            post && p.size == 4 && p[0] == "payment" && p[1] == "sbp" && p[3] == "confirm" -> confirmSbp(p[2])
            get && path == "payment/status" -> status(query["paymentId"])
            post && path == "v1/payment/finish" -> finish(request.form["paymentId"])
            post && path == "v1/payment/cancel" -> cancel(request.form["paymentId"])
            get && path == "v1/payment/availableMethods" -> availableMethods(query["paymentId"])
            get && path == "payment/paymentOrderFile" -> orderFile(query["fineId"])
            get && path == "payment/paymentOrderFileStatus" -> orderFileStatus(query["fineId"])
            get && p.size == 3 && path.startsWith("payment/receipt/") -> receiptPage(p[2])
            get && path == "payment/callToAction" -> backend.ok(mapOf("actions" to data["callToActions"]))
            get && path == "order" -> order(query["id"])
            else -> null
        }
    }

    /** An order as it stands now: what it owes, nothing once a payment paid it. */
    private fun order(id: String?): BackendStandIn.Response {
        val order = orders[id] ?: return backend.error(404, "No order $id")
        val paid = id!!.toLong() in paidDebts
        return backend.ok(order - "fineId" + mapOf("id" to id.toLong(), "amount" to if (paid) 0L else debts.getValue(id.toLong()).due, "isPaid" to paid))
    }

    // region The prepay calculation

    /** The ids of a GET request: each "ids[]", or "ids" as a comma list. */
    private fun queryIds(query: Map<String, String>): List<Long> =
        listOfNotNull(query["ids"], query["ids[]"]).flatMap { it.split(",") }.mapNotNull { it.trim().toLongOrNull() }

    /** Every value of a repeated form field, read from the raw body. */
    private fun formIds(body: String, name: String): List<Long> =
        body.split("&").mapNotNull { pair ->
            val parts = pair.split("=", limit = 2)
            if (parts.size == 2 && URLDecoder.decode(parts[0], "UTF-8") == name) URLDecoder.decode(parts[1], "UTF-8").toLongOrNull() else null
        }

    /** The debts of [ids], or the error that names one that the registries don't hold or that isn't of [type]. */
    private fun debtsOf(ids: List<Long>, type: String?): Pair<List<Pair<Long, Debt>>?, BackendStandIn.Response?> {
        if (type != "fine" && type != "tax") return null to backend.error(400, "Unknown debt type: $type")
        if (ids.isEmpty()) return null to backend.error(400, "No debts chosen")
        val found = ids.map { id ->
            val debt = (debts[id] ?: foundDebt(id))?.takeIf { it.type == type } ?: return null to backend.error(404, "No $type $id")
            id to debt
        }
        return found to null
    }

    @Suppress("UNCHECKED_CAST")
    private fun paymentSystem(ids: List<Long>, type: String?): BackendStandIn.Response {
        debtsOf(ids, type).second?.let { return it }
        val provider = (data["providers"] as Map<String, String>)[type]
        val types = (data["paymentTypes"] as Map<String, List<String>>)[type].orEmpty()
        return backend.ok(mapOf("provider" to provider, "paymentTypes" to types))
    }

    /** The payer of the first chosen debt's document, where payments.json knows one; an empty answer otherwise. */
    @Suppress("UNCHECKED_CAST")
    private fun payer(ids: List<Long>, type: String?): BackendStandIn.Response {
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val payer = (data["payers"] as Map<String, Map<String, Any?>>)[found!!.first().second.document]
        return backend.ok(payer ?: emptyMap<String, Any?>())
    }

    /**
     * Each debt's amount due, the sum (no more than a positive partial amount), the commission on it
     * (the type's percent, no less than its minimum) and the total; the debts still to pay are payable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun amounts(ids: List<Long>, type: String?, partialAmount: String?): BackendStandIn.Response {
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val open = found!!.filter { (id, debt) -> debt.due > 0 && id !in paidDebts }
        val due = open.sumOf { it.second.due }
        val partial = partialAmount?.toLongOrNull()?.takeIf { it > 0 }
        val sum = if (partial != null) minOf(partial, due) else due
        val commission = commission(type!!, sum)
        return backend.ok(
            mapOf(
                "commission" to commission,
                "total" to sum + commission,
                "amounts" to found.map { (id, debt) ->
                    mapOf("id" to id, "amount" to if (id in paidDebts) 0L else debt.due, "discount" to debt.discount)
                },
                "paidIds" to open.map { it.first },
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun commission(type: String, sum: Long): Long {
        if (sum <= 0) return 0
        val rule = (data["commission"] as Map<String, Map<String, Any?>>)[type]!!
        val percent = (rule["percent"] as Number).toDouble()
        return maxOf(number(rule["min"]), Math.round(sum * percent / 100))
    }

    /** The recipients of the chosen debts: one per document, in the order of the debts. */
    @Suppress("UNCHECKED_CAST")
    private fun payees(ids: List<Long>, type: String): BackendStandIn.Response {
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val payees = data["payees"] as Map<String, Map<String, Any?>>
        return backend.ok(mapOf("payees" to found!!.map { it.second.document }.distinct().mapNotNull { payees[it] }))
    }

    @Suppress("UNCHECKED_CAST")
    private fun merchants(system: String?): BackendStandIn.Response {
        val merchant = (data["merchants"] as Map<String, Map<String, Any?>>)[system]
            ?: return backend.ok(mapOf("merchants" to emptyList<Any>()))
        return backend.ok(mapOf("merchants" to listOf(merchant + ("paymentSystem" to system))))
    }

    @Suppress("UNCHECKED_CAST")
    private fun paymentTypes(): BackendStandIn.Response {
        val types = (data["paymentTypes"] as Map<String, List<String>>).values.flatten().distinct()
        return backend.ok(mapOf("types" to types, "savedTypes" to data["savedTypes"]))
    }

    /** The page on which the chosen debts are paid: this stand-in's own prepay page. */
    private fun prepayUrl(ids: List<Long>, type: String?, partialAmount: String?): BackendStandIn.Response {
        debtsOf(ids, type).second?.let { return it }
        val partial = partialAmount?.toLongOrNull()?.takeIf { it > 0 }?.let { "&partialAmount=$it" }.orEmpty()
        return backend.ok(mapOf("url" to "${backend.baseUrl()}payment/prepay-page?type=$type&ids=${ids.joinToString(",")}$partial"))
    }

    /** A plain page that lists the chosen debts with their amounts and the total with the commission. */
    private fun prepayPage(ids: List<Long>, type: String?): BackendStandIn.Response {
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val rows = found!!.joinToString("") { (id, debt) -> "<li>$id: ${rubles(debt.due)}</li>" }
        val due = found.filter { it.first !in paidDebts }.sumOf { it.second.due }
        val total = due + commission(type!!, due)
        // The page's choices reach the app as its action links (scheme://app/action/<card|SBP|close>).
        val query = "type=$type&ids=${ids.joinToString(",")}&totalAmount=$total&totalFeeAmount=${total - due}"
        val actions = listOf("card" to "Card", "SBP" to "SBP", "close" to "Close")
            .joinToString("") { (action, title) -> "<a href=\"exampleapp://app/action/$action?$query\">$title</a> " }
        return BackendStandIn.Response(200, "<html><body><ul>$rows</ul><p>Total: ${rubles(total)}</p>$actions</body></html>")
    }

    // endregion

    // region Payments

    /**
     * A payment of the chosen debts. With a wallet token or a saved card it is decided at once; a new
     * card gets the card page to type the card into.
     */
    private fun createPayment(ids: List<Long>, form: Map<String, String>): BackendStandIn.Response {
        val type = form["type"]
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val open = found!!.filter { (id, debt) -> debt.due > 0 && id !in paidDebts }
        if (open.isEmpty()) return backend.error(409, "Nothing is left to pay")
        val due = open.sumOf { it.second.due }
        val partial = form["partialAmount"]?.toLongOrNull()?.takeIf { it > 0 }
        val sum = if (partial != null) minOf(partial, due) else due
        val token = form["token"]?.takeIf { it.isNotBlank() }
        val savedCard = (form["cardId"] ?: form["recurringId"])?.takeIf { it.isNotBlank() }
        val method = when {
            token != null -> "googlepay"
            savedCard != null -> "saved_card"
            else -> "card"
        }
        val payment = newPayment(type!!, open.map { it.first }, sum, method, form["saveCard"] == "true")
        when (method) {
            "googlepay" -> decide(payment, token!!.removePrefix("token:"))
            "saved_card" -> if (payment.amount > number(data["savedCardLimit"])) fail(payment, "The saved card's limit is exceeded") else succeed(payment)
        }
        val page = if (method == "card") "${backend.baseUrl()}payment/card-page/${payment.id}" else null
        return backend.ok(mapOf("paymentId" to payment.id.toString(), "amount" to payment.amount + payment.commission, "paymentUrl" to page))
    }

    private fun newPayment(type: String, ids: List<Long>, sum: Long, method: String, saveCard: Boolean): Payment {
        val payment = Payment(backend.ids.getAndIncrement(), type, ids, sum, commission(type, sum), method, saveCard)
        payments[payment.id] = payment
        return payment
    }

    /** Decides a card payment by the card number that reached the stand-in. */
    private fun decide(payment: Payment, pan: String) {
        val digits = pan.filter(Char::isDigit)
        payment.pan = digits
        val refusal = refusal(digits)
        if (refusal == null) succeed(payment) else fail(payment, refusal)
    }

    /** Why the bank refuses the card [digits] (its number's length and check digit, then payments.json's declined cards), or null where it takes it. */
    @Suppress("UNCHECKED_CAST")
    internal fun refusal(digits: String): String? = when {
        digits.length !in 13..19 || !luhn(digits) -> "The card number is wrong"
        else -> (data["declinedCards"] as Map<String, String>)[digits]
    }

    private fun succeed(payment: Payment) {
        payment.status = "success"
        if (payment.saveCard && payment.pan != null) {
            backend.saveCard(payment.pan!!, if (payment.pan!!.startsWith("4")) "visa" else "mastercard", payment.type == "tax")
        }
    }

    private fun fail(payment: Payment, reason: String) {
        payment.status = "failed"
        payment.error = reason
    }

    private fun luhn(digits: String): Boolean =
        digits.reversed().mapIndexed { index, c ->
            val d = c - '0'
            if (index % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0

    /** The bank's card page: GET shows the form, POST takes the card typed into it and decides the payment. */
    private fun cardPage(method: String, id: String, form: Map<String, String>): BackendStandIn.Response {
        val payment = payments[id.toLongOrNull()] ?: return backend.error(404, "No payment $id")
        if (method == "GET") {
            return cardForm("To pay: ${rubles(payment.amount + payment.commission)}", "Pay")
        }
        if (payment.status != "pending") return backend.error(409, "The payment is ${payment.status}")
        val pan = form["pan"] ?: return backend.error(400, "The card number is required")
        decide(payment, pan)
        val result = if (payment.status == "success") "success" else "fail"
        return BackendStandIn.Response(200, "<html><body><a href=\"${backend.baseUrl()}payment/$result?paymentId=${payment.id}\">${payment.status}</a></body></html>")
    }

    /** A bank's card form: [title] above the card's number, expiry and code, and its [button]. */
    internal fun cardForm(title: String, button: String) = BackendStandIn.Response(
        200,
        "<html><body><form method=\"post\"><p>$title</p><input name=\"pan\"/><input name=\"expiry\"/><input name=\"cvc\"/><button>$button</button></form></body></html>",
    )

    private fun createSbpPayment(form: Map<String, String>): BackendStandIn.Response {
        val ids = form["ids"].orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        val type = form["type"]
        val (found, error) = debtsOf(ids, type)
        if (error != null) return error
        val open = found!!.filter { (id, debt) -> debt.due > 0 && id !in paidDebts }
        if (open.isEmpty()) return backend.error(409, "Nothing is left to pay")
        val payment = newPayment(type!!, open.map { it.first }, open.sumOf { it.second.due }, "sbp", false)
        val total = payment.amount + payment.commission
        return backend.ok(
            mapOf(
                "paymentId" to payment.id.toString(),
                "orderId" to "sbp-${payment.id}",
                "paymentLink" to "https://qr.sbp.invalid/${payment.id}?sum=$total",
            )
        )
    }

    /** What the bank reports once the payer confirmed an SBP payment in its app. */
    private fun confirmSbp(id: String): BackendStandIn.Response {
        val payment = payments[id.toLongOrNull()]?.takeIf { it.method == "sbp" } ?: return backend.error(404, "No SBP payment $id")
        if (payment.status != "pending") return backend.error(409, "The payment is ${payment.status}")
        succeed(payment)
        return backend.ok(null)
    }

    private fun status(id: String?): BackendStandIn.Response {
        val payment = payments[id?.toLongOrNull()] ?: return backend.error(404, "No payment $id")
        return backend.ok(
            mapOf(
                "status" to payment.status,
                "errorCode" to payment.error?.let { "payment_${payment.status}" },
                "errorDescription" to payment.error,
            )
        )
    }

    /** Finishing a successful payment marks its debts paid. */
    private fun finish(id: String?): BackendStandIn.Response {
        val payment = payments[id?.toLongOrNull()] ?: return backend.error(404, "No payment $id")
        if (payment.status != "success") return backend.error(409, "The payment is ${payment.status}")
        payment.finished = true
        paidDebts += payment.ids
        return backend.ok(null)
    }

    private fun cancel(id: String?): BackendStandIn.Response {
        val payment = payments[id?.toLongOrNull()] ?: return backend.error(404, "No payment $id")
        if (payment.status != "pending") return backend.error(409, "The payment is ${payment.status}")
        payment.status = "cancelled"
        return backend.ok(null)
    }

    /** The ways to pay a payment's debts again: a new card, SBP where its type allows it; the one used is current. */
    @Suppress("UNCHECKED_CAST")
    private fun availableMethods(id: String?): BackendStandIn.Response {
        val payment = payments[id?.toLongOrNull()] ?: return backend.error(404, "No payment $id")
        val allowed = (data["paymentTypes"] as Map<String, List<String>>)[payment.type].orEmpty()
        val methods = listOf("CARD" to "Bank card", "SBP" to "Fast payment system").map { (method, title) ->
            mapOf(
                "paymentMethod" to method,
                "isCurrentPaymentMethod" to (method.lowercase() == payment.method),
                "iconUrl" to "https://icons.invalid/${method.lowercase()}.png",
                "title" to title,
                "isAvailable" to (method in allowed),
                "errorTitle" to if (method in allowed) null else "Not available",
                "errorDescription" to if (method in allowed) null else "This way of paying isn't offered for these debts",
                "eventClick" to "payment_error_${method.lowercase()}",
            )
        }
        return backend.ok(mapOf("methods" to methods, "isShowHelpButton" to (payment.status == "failed")))
    }

    /** The payment order (receipt) of a debt: there once a payment of it succeeded. */
    private fun orderFile(id: String?): BackendStandIn.Response {
        val debt = id?.toLongOrNull()
        return if (payments.values.any { it.status == "success" && debt in it.ids }) backend.ok(null)
        else backend.error(404, "No payment order for $id")
    }

    /** 0 where the payment order is ready (its payment finished), 1 while it is being processed, 2 where there is none. */
    private fun orderFileStatus(id: String?): BackendStandIn.Response {
        val debt = id?.toLongOrNull()
        val payment = payments.values.lastOrNull { it.status == "success" && debt in it.ids }
        return backend.ok(mapOf("status" to if (payment == null) 2 else if (payment.finished) 0 else 1))
    }

    /** The payment order of a payment that succeeded, as a plain page. */
    private fun receiptPage(id: String): BackendStandIn.Response {
        val payment = payments[id.toLongOrNull()]?.takeIf { it.status == "success" } ?: return backend.error(404, "No payment order for $id")
        return BackendStandIn.Response(200, "<html><body><h1>Payment order ${payment.id}</h1><p>${rubles(payment.amount + payment.commission)} ₽</p></body></html>")
    }

    /** The app's link to the payment order of the last payment that succeeded, for its first debt; null before one. */
    fun lastReceiptLink(): String? {
        val payment = payments.values.lastOrNull { it.status == "success" } ?: return null
        val page = URLEncoder.encode("${backend.baseUrl()}payment/receipt/${payment.id}", "UTF-8")
        return "exampleapp://action/open/screen/receipt?id=${payment.ids.first()}&type=payment&url=$page"
    }

    // endregion


    private fun rubles(kopecks: Long) = "%d.%02d".format(kopecks / 100, kopecks % 100)

    private fun number(value: Any?): Long = (value as? Number)?.toLong() ?: 0L
}
