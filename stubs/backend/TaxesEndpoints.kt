package backend

import java.time.LocalDate

/**
 * The backend stand-in's endpoints of taxes: the taxes found by the user's INN, passport and SNILS
 * (taxes.json, keyed by document number, standing in for the tax registry), a tax's details, marking
 * a tax as paid elsewhere or removing it, the single tax account of an INN, the search by payment
 * index (UIN), the tax service's sign-in: the user's contacts, the registration and its page, and
 * the taxes list's offers, popups and texts (the settings).
 */
internal class TaxesEndpoints(private val backend: BackendStandIn) {

    @Suppress("UNCHECKED_CAST")
    private val data = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("taxes.json")!!.bufferedReader().readText()
    ) as Map<String, Map<String, Any?>>

    /** The taxes that the user marked as paid elsewhere, with the day of it. */
    private val markedPaid = mutableMapOf<Long, String>()
    private val deleted = mutableSetOf<Long>()

    /** The taxes found by payment index, by index, each with the id it was given. */
    private val uinTaxes = mutableMapOf<String, Map<String, Any?>>()

    /** The contacts that the user registered with at the tax service, once registered. */
    private var signInContacts: Map<String, String>? = null

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val path = request.path.joinToString("/")
        val get = request.method == "GET"
        return when {
            get && path == "tax/taxesList" -> taxesList(request.query["type"])
            get && path == "unitedTaxes" -> backend.ok(mapOf("items" to united()))
            get && path == "tax" -> tax(request.query["taxId"])
            request.method == "POST" && path == "tax/forcePaid" -> markPaid(request.form["taxId"])
            request.method == "POST" && path == "tax/forceDeleted" -> delete(request.form["taxId"])
            get && path == "tax/uinInfo" -> uinInfo(request.query["uin"].orEmpty())
            get && path == "sydavan" -> backend.ok(signInContacts ?: CONTACT_FIELDS.associateWith { null })
            request.method == "POST" && path == "sydavan" -> register(request.form)
            get && path == "sydavan/page" -> signInPage(request.query["phone"])
            get && path == "sydavan/login" -> emailSignInPage(request.query["email"])
            get && path == "contextOffer" -> backend.ok(mapOf("offers" to forUser("offers", request.query["appScreen"])))
            get && path == "popUps" -> backend.ok(mapOf("popups" to forUser("popups", request.query["appScreen"])))
            get && path == "settings" -> backend.ok(mapOf("settings" to data["settings"]))
            else -> null
        }
    }

    /** The taxes on the user's tax documents, paid ones ("paid"), the rest ("unpaid") or all (none or "all"). */
    private fun taxesList(type: String?): BackendStandIn.Response {
        val taxes = userTaxes()
        val paid = { tax: Map<String, Any?> -> tax["status"] == "PAID" || tax["status"] == "CLOSED" }
        return when (type ?: "all") {
            "all" -> backend.ok(mapOf("taxes" to taxes))
            "paid" -> backend.ok(mapOf("taxes" to taxes.filter(paid)))
            "unpaid" -> backend.ok(mapOf("taxes" to taxes.filterNot(paid)))
            else -> backend.error(400, "Unknown list type: $type")
        }
    }

    /** Each tax that the registry holds on a tax document of the user's, as it stands now. */
    @Suppress("UNCHECKED_CAST")
    private fun userTaxes(): List<Map<String, Any?>> {
        val registry = data["taxes"] as Map<String, List<Map<String, Any?>>>
        return backend.documents.filter { it["type"] in DOCUMENT_TYPES }.flatMap { document ->
            val number = document["number"] as String
            registry[number].orEmpty().map { tax ->
                withState(tax + ("document" to mapOf("type" to (document["type"] as String).uppercase(), "number" to number)))
            }
        }.filter { id(it) !in deleted }
    }

    @Suppress("UNCHECKED_CAST")
    private fun withState(tax: Map<String, Any?>): Map<String, Any?> {
        val day = markedPaid[id(tax)] ?: return tax
        val dates = tax["statusDates"] as Map<String, Any?>? ?: emptyMap()
        return tax + mapOf("status" to "PAID", "isMarkedPaid" to true, "statusDates" to dates + ("PAID" to day))
    }

    private fun id(tax: Map<String, Any?>) = (tax["id"] as Number).toLong()

    /** The single tax account of each INN of the user's that has one, with what is owed there. */
    @Suppress("UNCHECKED_CAST")
    private fun united(): List<Map<String, Any?>> {
        val accounts = data["united"] as Map<String, Map<String, Any?>>
        return backend.documents.filter { it["type"] == "inn" }.mapNotNull { document ->
            val number = document["number"] as String
            val account = accounts[number] ?: return@mapNotNull null
            val tax = mapOf(
                "id" to account["id"], "title" to account["name"], "description" to "", "amount" to account["amount"],
                "status" to if ((account["amount"] as Number).toLong() > 0) "NOT_PAID" else "PAID", "date" to "",
                "document" to mapOf("type" to "INN", "number" to number), "number" to account["number"],
            )
            mapOf("id" to account["id"], "name" to account["name"], "previousAmount" to account["previousAmount"], "tax" to tax)
        }
    }

    /** A tax on the user's documents or found by payment index, as it stands now; null where there is none. */
    internal fun findTax(id: Long): Map<String, Any?>? =
        (userTaxes() + uinTaxes.values.map(::withState)).firstOrNull { id(it) == id }?.takeIf { id !in deleted }

    private fun tax(taxId: String?): BackendStandIn.Response {
        val id = taxId?.toLongOrNull() ?: return backend.error(400, "taxId must be a number")
        val tax = findTax(id) ?: return backend.error(404, "No tax $taxId")
        return backend.ok(mapOf("tax" to tax))
    }

    private fun markPaid(taxId: String?): BackendStandIn.Response {
        val id = taxId?.toLongOrNull() ?: return backend.error(400, "taxId must be a number")
        val tax = findTax(id) ?: return backend.error(404, "No tax $taxId")
        if (tax["status"] == "PAID" || tax["status"] == "CLOSED") return backend.error(409, "The tax is paid already")
        markedPaid[id] = LocalDate.now().toString()
        return backend.ok(null)
    }

    private fun delete(taxId: String?): BackendStandIn.Response {
        val id = taxId?.toLongOrNull() ?: return backend.error(400, "taxId must be a number")
        if (findTax(id) == null) return backend.error(404, "No tax $taxId")
        deleted += id
        return backend.ok(null)
    }

    /** The payment that a payment index (20 or 25 digits) names in the registry, kept as a tax found by that index. */
    @Suppress("UNCHECKED_CAST")
    private fun uinInfo(uin: String): BackendStandIn.Response {
        if (!uin.matches(Regex("\\d{20}|\\d{25}"))) return backend.error(400, "A payment index has 20 or 25 digits")
        val found = (data["uins"] as Map<String, Map<String, Any?>>)[uin] ?: return backend.error(404, "Nothing found by $uin")
        val tax = uinTaxes.getOrPut(uin) {
            val status = if ((found["amount"] as Number).toLong() > 0) "NOT_PAID" else "PAID"
            val document = mapOf("type" to "UIN", "number" to uin)
            found + mapOf("id" to backend.ids.getAndIncrement(), "uin" to uin, "number" to uin, "status" to status, "document" to document)
        }
        return backend.ok(tax)
    }

    /** A screen's offers or popups ([kind]) that taxes.json sets for this user: those for anyone, and those for a document type that the user added. */
    @Suppress("UNCHECKED_CAST")
    private fun forUser(kind: String, screen: String?): List<Map<String, Any?>> =
        ((data["screens"]?.get(screen) as Map<String, Any?>?)?.get(kind) as List<Map<String, Any?>>?).orEmpty()
            .filter { backend.hasDocument(it["documentType"]) }
            .map { it - "documentType" + ("appScreen" to screen) }

    /** Registers the user at the tax service with the contacts given; answers the sign-in page's link. */
    private fun register(form: Map<String, String>): BackendStandIn.Response {
        val contacts = CONTACT_FIELDS.associateWith { form[it].orEmpty().trim() }
        val phone = contacts.getValue("phone").filter(Char::isDigit)
        return when {
            contacts.getValue("firstname").isEmpty() -> backend.error(400, "firstname is required")
            contacts.getValue("lastname").isEmpty() -> backend.error(400, "lastname is required")
            !phone.matches(Regex("7\\d{10}")) -> backend.error(400, "phone must be a Russian mobile number")
            !contacts.getValue("email").matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> backend.error(400, "email is not valid")
            else -> {
                val alreadyRegistered = signInContacts?.get("phone") == phone
                signInContacts = contacts + ("phone" to phone)
                val link = "${System.getProperty("api.base_url").orEmpty()}sydavan/page?phone=$phone"
                backend.ok(mapOf("isNew" to !alreadyRegistered, "link" to link))
            }
        }
    }

    /** The tax service's sign-in page for the registered phone, standing in for the service's own page. */
    private fun signInPage(phone: String?): BackendStandIn.Response {
        val contacts = signInContacts?.takeIf { it["phone"] == phone } ?: return backend.error(404, "No registration for $phone")
        return BackendStandIn.Response(
            200,
            "<html><body><h1>Tax service sign-in</h1><p>${contacts["firstname"]} ${contacts["lastname"]}, " +
                "the sign-in code has been sent to +$phone.</p></body></html>",
        )
    }

    /** The tax service's sign-in page by e-mail, standing in for the service's own: it knows the e-mail registered. */
    private fun emailSignInPage(email: String?): BackendStandIn.Response {
        val contacts = signInContacts?.takeIf { email != null && it["email"].equals(email.trim(), ignoreCase = true) }
            ?: return backend.error(404, "No tax service account with the e-mail $email")
        return BackendStandIn.Response(
            200,
            "<html><body><h1>Tax service sign-in</h1><p>${contacts["firstname"]} ${contacts["lastname"]}, " +
                "the sign-in link has been sent to ${contacts["email"]}.</p></body></html>",
        )
    }

    private companion object {
        val DOCUMENT_TYPES = setOf("inn", "passport", "snils")
        val CONTACT_FIELDS = listOf("firstname", "lastname", "phone", "email")
    }
}
