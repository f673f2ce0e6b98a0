package backend

/** The backend stand-in's endpoints of registration: its steps, the car by plate, the STS check, organizations, transfer codes and their offer, contact, the feed's widgets, support. */
internal class RegistrationEndpoints(private val backend: BackendStandIn) {

    @Suppress("UNCHECKED_CAST")
    private val data = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("registration.json")!!.bufferedReader().readText()
    ) as Map<String, Any?>

    /** The transfers that the user started, in order: the code, the user it came from and its status. */
    private val transfers = mutableListOf<Map<String, Any?>>()

    /** The contact data and messages that the user sent, in order. */
    val contacts = mutableListOf<Map<String, String>>()

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val path = request.path
        val post = request.method == "POST"
        return when {
            request.method == "GET" && path == listOf("search", "sts", "by", "grz") -> stsByPlate(request.query)
            post && path == listOf("car", "by", "grz") -> carByPlate(request.form)
            request.method == "GET" && path == listOf("organization", "search") -> searchOrganizations(request.query["q"].orEmpty())
            request.method == "GET" && path == listOf("userTransfer", "status") ->
                backend.ok(mapOf("status" to (transfers.lastOrNull()?.get("status") ?: "none")))
            post && path == listOf("userTransfer", "start") -> startTransfer(request.form)
            request.method == "GET" && path == listOf("document", "offer") -> backend.ok(mapOf("text" to data["offer"]))
            post && path == listOf("feedbackSend") -> feedback(request.form)
            post && path == listOf("contact") -> contact(request.form)
            post && path == listOf("newuser") -> newUser(request.form)
            request.method == "GET" && path.size == 2 && path[0] == "widgetList" -> widgets(path[1], request.query["space"])
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun registry(name: String) = data[name] as Map<String, Map<String, Any?>>

    /** The STS that the registry holds for a plate, with the date since which its owner has it. */
    private fun stsByPlate(query: Map<String, String>): BackendStandIn.Response {
        val number = query["vehiclePlateNumber"]?.uppercase()?.takeIf { it.isNotBlank() }
            ?: return backend.error(400, "vehiclePlateNumber is required")
        val region = query["vehiclePlateRegion"]?.takeIf { it.isNotBlank() }
            ?: return backend.error(400, "vehiclePlateRegion is required")
        val sts = registry("stsByPlate")[plateKey(number, region)] ?: return backend.error(404, "No STS found for $number $region")
        return backend.ok(mapOf("stsNumber" to sts["stsNumber"], "date" to (sts["ownerSince"] as Number).toLong()))
    }

    /** The user's car with this plate: the one already in the profile, or a new one. */
    private fun carByPlate(form: Map<String, String>): BackendStandIn.Response {
        val number = form["vehiclePlateNumber"]?.uppercase()?.takeIf { it.isNotBlank() }
            ?: return backend.error(400, "vehiclePlateNumber is required")
        val region = form["vehiclePlateRegion"]?.takeIf { it.isNotBlank() }
            ?: return backend.error(400, "vehiclePlateRegion is required")
        return backend.ok(mapOf("transport" to transport(findOrAddCar(number, region))))
    }

    private fun findOrAddCar(number: String, region: String): Map<String, Any?> {
        backend.cars.firstOrNull { plateKey(it["number"], it["region"]) == plateKey(number, region) }?.let { return it }
        backend.addCar(number, region)
        return backend.cars.last()
    }

    /** A car as the app reads it: its STS from the profile or, where it holds none, as the registry gives it for the plate. */
    private fun transport(car: Map<String, Any?>): Map<String, Any?> {
        val sts = (car["sts"] as? Map<*, *>)?.get("number") ?: registry("stsByPlate")[plateKey(car["number"], car["region"])]?.get("stsNumber")
        return mapOf("id" to car["id"], "number" to car["number"], "region" to car["region"]) +
            (sts?.let { mapOf("sts" to mapOf("number" to it)) } ?: emptyMap())
    }

    /** Organizations whose name holds the query, or whose INN starts with it; the query has at least 3 characters. */
    @Suppress("UNCHECKED_CAST")
    private fun searchOrganizations(query: String): BackendStandIn.Response {
        val text = query.trim()
        if (text.length < 3) return backend.error(400, "The query needs at least 3 characters")
        val found = (data["organizations"] as List<Map<String, Any?>>).filter {
            (it["name"] as String).contains(text, ignoreCase = true) || (it["inn"] as String).startsWith(text)
        }
        return backend.ok(mapOf("organizations" to found))
    }

    /** Takes over the cars of the user that the code was made for; a code works once. */
    @Suppress("UNCHECKED_CAST")
    private fun startTransfer(form: Map<String, String>): BackendStandIn.Response {
        val code = form["code"]?.trim()?.uppercase().orEmpty()
        val transfer = registry("transferCodes")[code]
        if (transfer == null || (transfer["fromUserId"] as Number).toInt().toString() != form["fromUserId"]) {
            transfers += mapOf("code" to code, "fromUserId" to form["fromUserId"], "status" to "failed")
            return backend.error(400, "Wrong transfer code")
        }
        if (transfers.any { it["code"] == code && it["status"] == "done" }) return backend.error(409, "The code was used already")
        (transfer["cars"] as List<Map<String, String>>).forEach { findOrAddCar(it.getValue("number"), it.getValue("region")) }
        transfers += mapOf("code" to code, "fromUserId" to form["fromUserId"], "status" to "done")
        return backend.ok(null)
    }

    private fun feedback(form: Map<String, String>): BackendStandIn.Response {
        val text = form["text"]?.trim()?.takeIf { it.isNotEmpty() } ?: return backend.error(400, "The message is empty")
        contacts += mapOf("text" to text)
        return backend.ok(null)
    }

    /** The contact data with which support answers the user: a valid e-mail, or a phone of 11 digits, or both. */
    private fun contact(form: Map<String, String>): BackendStandIn.Response {
        val email = form["email"]?.trim().orEmpty()
        val phone = form["phone"]?.filter(Char::isDigit).orEmpty()
        if (email.isEmpty() && phone.isEmpty()) return backend.error(400, "An e-mail or a phone is required")
        if (email.isNotEmpty() && !EMAIL.matches(email)) return backend.error(400, "Wrong e-mail $email")
        if (phone.isNotEmpty() && phone.length != 11) return backend.error(400, "Wrong phone number")
        contacts += mapOf("email" to email, "phone" to phone)
        return backend.ok(null)
    }

    /** Registers the device's user: a new user id and its token. */
    private fun newUser(form: Map<String, String>): BackendStandIn.Response {
        val adid = form["adid"]?.takeIf { it.isNotBlank() } ?: return backend.error(400, "adid is required")
        val id = backend.ids.getAndIncrement()
        return backend.ok(mapOf("userId" to id, "token" to "token-$id-${adid.hashCode().toUInt()}"))
    }

    /**
     * A screen's widgets: on the feed, first one for each car and document of the user (or, with
     * none, the ones that ask to add a car and a driver licence); then the screen's fixed widgets,
     * those for a document type only where the user added one; with a space, only that space's.
     */
    @Suppress("UNCHECKED_CAST")
    private fun widgets(screen: String, space: String?): BackendStandIn.Response {
        val fixed = (data["screenWidgets"] as Map<String, List<Map<String, Any?>>>)[screen]
            ?: return backend.error(404, "No widgets for screen $screen")
        val own = backend.cars.map { car ->
            widget("car-${car["id"]}", "documents", "${car["number"]} ${car["region"]}", "Fines on this car", "Open",
                url = "exampleapp://app/fines?plate=${car["number"]}${car["region"]}")
        } + backend.documents.map { document ->
            widget("${document["type"]}-${document["number"]}", "documents", "${document["number"]}", "Your ${(data["documentNames"] as Map<String, String>)[document["type"]]}", "Open",
                url = "exampleapp://app/profile")
        }
        val adding = if (own.isNotEmpty()) emptyList() else listOf(
            widget("add-car", "documents", "Add a car", "We find the fines on it", "Add", action = "add_car"),
            widget("add-dl", "documents", "Add a driver licence", "We find the fines on it", "Add", action = "add_document/dl"),
        )
        val all = (if (screen == "feed") own + adding else emptyList()) + fixed.filter { backend.hasDocument(it["documentType"]) }.map { item ->
            val button = item["button"] as Map<String, Any?>
            widget(item["id"] as String, item["space"] as String, item["title"] as String, item["text"] as String,
                button["title"] as String, button["action"] as String?, button["url"] as String?)
        }
        return backend.ok(mapOf("widgets" to all.filter { space == null || it["space"] == space }))
    }

    private fun widget(id: String, space: String, title: String, text: String, button: String, action: String? = null, url: String? = null) =
        mapOf(
            "id" to id, "type" to "simple", "space" to space,
            "title" to mapOf("text" to title), "text" to mapOf("text" to text),
            "button" to mapOf("title" to mapOf("text" to button), "action" to action, "url" to url),
        )

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
