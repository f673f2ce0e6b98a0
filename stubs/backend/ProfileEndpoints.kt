package backend

/**
 * The backend stand-in's endpoints of the profile: the user's documents added, read, changed and
 * removed (cars with their STS, PTS, owner and OSAGO policies in backend.cars; driver licences, INN,
 * passports, SNILS and organizations in backend.documents), the notification settings (e-mail,
 * phone, push state), the reminder to add an STS and the OSAGO page's link. Document numbers are
 * checked against the formats and the registry data of profile.json (organizations by INN,
 * vehicles by plate).
 */
internal class ProfileEndpoints(private val backend: BackendStandIn) {

    @Suppress("UNCHECKED_CAST")
    private val data = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("profile.json")!!.bufferedReader().readText()
    ) as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val formats = (data["formats"] as Map<String, String>).mapValues { Regex(it.value) }

    @Suppress("UNCHECKED_CAST")
    private val organizationRegistry = data["organizations"] as Map<String, Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private val vehicleRegistry = data["vehicles"] as Map<String, Map<String, Any?>>

    /** The user's one profile. */
    private val profileId = backend.ids.getAndIncrement()

    /** The notification settings: e-mail, phone and whether pushes are on. */
    private val settings = mutableMapOf<String, Any?>("email" to null, "msisdn" to null, "isPushEnabled" to true)

    /** The ids of the cars whose STS reminder the user accepted. */
    private val reminders = mutableListOf<Long>()

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val p = request.path
        val m = request.method
        return when {
            m == "GET" && p == listOf("profile") -> backend.ok(mapOf("profiles" to listOf(mapOf("id" to profileId))))
            m == "POST" && p.size == 3 && p[0] == "profile" && p[2] == "document" -> profile(p[1]) ?: documents()
            m == "POST" && p.size == 3 && p[0] == "profile" && p[2] == "car" -> profile(p[1]) ?: addCar(request.form)
            m == "POST" && p.size == 3 && p[0] == "profile" && p[2] == "organization" ->
                profile(p[1]) ?: addOrganization(request.form)
            m == "DELETE" && p.size == 3 && p[0] == "profile" && p[1] == "organization" -> removeOrganization(p[2])
            p.size == 4 && p[0] == "profile" && p[1] == "car" && "diagnosticCard" in p -> diagnosticCard(m, p, request.form)
            p.size >= 3 && p[0] == "profile" && p[1] == "car" -> car(m, p, request)
            p.size == 4 && p[0] == "profile" && p[1] == "document" -> document(m, p, request.form)
            p == listOf("organization", "by", "car") -> organizationByCar(request.query["carId"])
            p.size == 6 && p.take(4) == listOf("insurance", "v2", "mapi", "policy") && p[5] == "list" -> policies(p[4])
            p.size == 5 && p.take(4) == listOf("insurance", "v2", "mapi", "rsa") -> osagoPolicy(p[4], request.body)
            p == listOf("insurance", "policy", "photo") -> policyPhoto(m, request)
            m == "GET" && p == listOf("insurance", "osago", "link") -> backend.ok(mapOf("link" to data["osagoLink"]))
            p == listOf("email") -> if (m == "GET") backend.ok(mapOf("email" to settings["email"])) else changeEmail(request.form)
            m == "POST" && p == listOf("user", "phone") -> changePhone(request.form)
            m == "GET" && p == listOf("user") -> backend.ok(mapOf("id" to profileId) + settings)
            m == "POST" && p == listOf("pushNotification", "state") -> {
                settings["isPushEnabled"] = request.form["isEnabled"] == "true"
                backend.ok(null)
            }
            m == "POST" && p == listOf("pushNotification", "addSts") -> remind(request.query["car_id"])
            else -> null
        }
    }

    private fun profile(id: String) = if (id.toLongOrNull() == profileId) null else backend.error(404, "No profile $id")

    private fun documents() = backend.ok(
        mapOf(
            "transports" to backend.cars,
            "driverLicenses" to documentsOf("driverLicense"),
            "inns" to documentsOf("inn"),
            "passports" to documentsOf("passport"),
            "snils" to documentsOf("snils"),
            "organizations" to documentsOf("organization").map(::organizationJson),
        )
    )

    private fun documentsOf(type: String) = backend.documents.filter { it["type"] == type }

    private fun checked(type: String, number: String?): String? =
        number?.replace(" ", "")?.uppercase()?.takeIf { formats[type]?.matches(it) ?: it.isNotEmpty() }

    // region Cars

    private fun addCar(form: Map<String, String>): BackendStandIn.Response {
        val number = checked("plateNumber", form["vehiclePlateNumber"])
            ?: return backend.error(400, "Wrong plate number")
        val region = checked("plateRegion", form["vehiclePlateRegion"]) ?: return backend.error(400, "Wrong region")
        if (backend.cars.any { plateKey(it["number"] as String, it["region"] as String) == plateKey(number, region) }) {
            return backend.error(409, "This car is in the profile already")
        }
        val organizationId = form["organizationId"]?.toLongOrNull()
        if (organizationId != null && documentsOf("organization").none { it["id"] == organizationId }) {
            return backend.error(404, "No organization $organizationId")
        }
        val id = backend.ids.getAndIncrement()
        val sts = form["stsNumber"]?.let { checked("sts", it) ?: return backend.error(400, "Wrong STS number") }
        val known = vehicleRegistry[plateKey(number, region)]
        val car = mutableMapOf<String, Any?>(
            "id" to id, "number" to number, "region" to region, "customName" to "",
            "organizationId" to organizationId, "policies" to mutableListOf<Map<String, Any?>>(),
        )
        car["sts"] = sts?.let { sts(it, known) }
        backend.cars += car
        return backend.ok(mapOf("transport" to car))
    }

    /** An STS of [number]; where the registry knows the car under that STS, with its brand and model. */
    private fun sts(number: String, known: Map<String, Any?>?): Map<String, Any?> {
        val match = known?.takeIf { it["sts"] == number }
        return mapOf(
            "id" to backend.ids.getAndIncrement(), "number" to number, "brand" to match?.get("brand"),
            "model" to match?.get("model"), "isPrepayAvailable" to (match != null),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun carIndex(id: String) = backend.cars.indexOfFirst { it["id"] == id.toLongOrNull() }

    /** The car that holds the part ("sts", "pts", "owner") with this id, and that part. */
    @Suppress("UNCHECKED_CAST")
    private fun carPart(part: String, id: String): Pair<Int, Map<String, Any?>>? =
        backend.cars.withIndex().firstNotNullOfOrNull { (index, car) ->
            (car[part] as? Map<String, Any?>)?.takeIf { it["id"] == id.toLongOrNull() }?.let { index to it }
        }

    private fun car(method: String, p: List<String>, request: BackendStandIn.Request): BackendStandIn.Response {
        val form = request.form
        return when {
            p.size == 3 && method == "DELETE" -> {
                val index = carIndex(p[2]).takeIf { it >= 0 } ?: return backend.error(404, "No car ${p[2]}")
                backend.cars.removeAt(index)
                reminders.remove(p[2].toLong())
                backend.ok(null)
            }
            p.size == 3 && method == "PATCH" -> {
                val index = carIndex(p[2]).takeIf { it >= 0 } ?: return backend.error(404, "No car ${p[2]}")
                val number = checked("plateNumber", form["vehiclePlateNumber"]) ?: return backend.error(400, "Wrong plate number")
                val region = checked("plateRegion", form["vehiclePlateRegion"]) ?: return backend.error(400, "Wrong region")
                val car = backend.cars[index] + mapOf(
                    "number" to number, "region" to region,
                    "customName" to (form["customName"] ?: backend.cars[index]["customName"]),
                )
                backend.cars[index] = car
                backend.ok(mapOf("transport" to car))
            }
            p.size == 4 && method == "POST" && p[3] in PARTS -> {
                val index = carIndex(p[2]).takeIf { it >= 0 } ?: return backend.error(404, "No car ${p[2]}")
                if (backend.cars[index][p[3]] != null) return backend.error(409, "The car has a ${p[3]} already")
                // The app sends a new STS's number as "stsNumber".
                putPart(index, p[3], form.mapKeys { if (it.key == "stsNumber") "number" else it.key }, mapOf("id" to backend.ids.getAndIncrement()))
            }
            p.size == 4 && method in setOf("PATCH", "PUT") && p[2] in PARTS -> {
                val (index, part) = carPart(p[2], p[3]) ?: return backend.error(404, "No ${p[2]} ${p[3]}")
                putPart(index, p[2], form, part)
            }
            p.size == 4 && method == "DELETE" && p[2] == "policy" -> removePolicy(p[3].toLongOrNull())
            else -> backend.error(405, "$method is not allowed here")
        }
    }

    /** Sets a car's STS, PTS or owner to [old] changed by the form's fields; an STS or PTS number must match its format. */
    private fun putPart(index: Int, part: String, form: Map<String, String>, old: Map<String, Any?>): BackendStandIn.Response {
        val fields = old + form
        if (part != "owner") {
            val number = checked(part, fields["number"] as String?) ?: return backend.error(400, "Wrong $part number")
            if (part == "sts" && old["number"] != number) {
                val car = backend.cars[index]
                val known = vehicleRegistry[plateKey(car["number"] as String, car["region"] as String)]
                backend.cars[index] = car + mapOf(part to sts(number, known) + form.filterKeys { it != "number" } + ("id" to old["id"]))
                return backend.ok(mapOf(part to backend.cars[index][part]))
            }
            backend.cars[index] = backend.cars[index] + mapOf(part to fields + ("number" to number))
        } else {
            backend.cars[index] = backend.cars[index] + mapOf(part to fields)
        }
        return backend.ok(mapOf(part to backend.cars[index][part]))
    }

    // endregion

    // region Diagnostic cards

    /** A diagnostic card's issue date, as the app sends it. */
    private val issueDate = Regex("\\d{2}\\.\\d{2}\\.\\d{4}")

    /**
     * A car's diagnostic card added (POST profile/car/{carId}/diagnosticCard) or changed (PUT
     * profile/car/diagnosticCard/{id}): its number must match its format, its date dd.MM.yyyy.
     */
    private fun diagnosticCard(method: String, p: List<String>, form: Map<String, String>): BackendStandIn.Response {
        val index = when {
            method == "POST" && p[3] == "diagnosticCard" ->
                carIndex(p[2]).takeIf { it >= 0 } ?: return backend.error(404, "No car ${p[2]}")
            method == "PUT" && p[2] == "diagnosticCard" ->
                backend.cars.indexOfFirst { (it["diagnosticCard"] as? Map<*, *>)?.get("id") == p[3].toLongOrNull() }
                    .takeIf { it >= 0 } ?: return backend.error(404, "No diagnostic card ${p[3]}")
            else -> return backend.error(405, "$method is not allowed here")
        }
        val number = checked("diagnosticCard", form["cardNumber"]) ?: return backend.error(400, "Wrong diagnostic card number")
        val date = form["issueDate"]?.trim()?.takeIf { issueDate.matches(it) } ?: return backend.error(400, "Wrong issue date")
        val old = backend.cars[index]["diagnosticCard"] as? Map<*, *>
        if (method == "POST" && old != null) return backend.error(409, "The car has a diagnostic card already")
        val card = mapOf("id" to (old?.get("id") ?: backend.ids.getAndIncrement()), "cardNumber" to number, "issueDate" to date)
        backend.cars[index] = backend.cars[index] + ("diagnosticCard" to card)
        return backend.ok(mapOf("diagnosticCard" to card))
    }

    // endregion

    // region Other documents

    private fun document(method: String, p: List<String>, form: Map<String, String>): BackendStandIn.Response {
        return when {
            // profile/document/{documentId}/{type}: a new document of the profile
            method == "POST" && p[3] in DOCUMENT_FIELDS -> {
                if (p[2].toLongOrNull() != profileId) return backend.error(404, "No profile ${p[2]}")
                val type = p[3]
                val number = checked(type, form[DOCUMENT_FIELDS[type]] ?: form["number"])
                    ?: return backend.error(400, "Wrong $type number")
                if (documentsOf(type).any { it["number"] == number }) return backend.error(409, "This $type is in the profile already")
                val document = form - DOCUMENT_FIELDS.getValue(type) + mapOf("id" to backend.ids.getAndIncrement(), "type" to type, "number" to number)
                backend.documents += document
                backend.ok(mapOf(type to document))
            }
            // profile/document/{type}/{id}: one document changed or removed
            p[2] in DOCUMENT_FIELDS -> {
                val type = p[2]
                val index = backend.documents.indexOfFirst { it["type"] == type && it["id"] == p[3].toLongOrNull() }
                if (index < 0) return backend.error(404, "No $type ${p[3]}")
                when (method) {
                    "DELETE" -> {
                        backend.documents.removeAt(index)
                        backend.ok(null)
                    }
                    "PUT", "PATCH" -> {
                        val number = checked(type, form[DOCUMENT_FIELDS[type]] ?: form["number"] ?: backend.documents[index]["number"] as String)
                            ?: return backend.error(400, "Wrong $type number")
                        backend.documents[index] = backend.documents[index] + form - DOCUMENT_FIELDS.getValue(type) + ("number" to number)
                        backend.ok(mapOf(type to backend.documents[index]))
                    }
                    else -> backend.error(405, "$method is not allowed here")
                }
            }
            else -> backend.error(404, "No such document type ${p[2]}")
        }
    }

    /**
     * An organization by its INN: one that the search found (with its "organizationId") as the
     * registry, which must know it, gives it; one typed by hand as it was typed, of the kind its
     * "type" names. A car given by "transportId" becomes the organization's.
     */
    private fun addOrganization(form: Map<String, String>): BackendStandIn.Response {
        val inn = checked("organization", form["inn"]) ?: return backend.error(400, "Wrong organization INN")
        val known = if (form["organizationId"] == null) mapOf("kind" to form["type"]?.toIntOrNull())
            else organizationRegistry[inn] ?: return backend.error(404, "No organization with INN $inn")
        if (documentsOf("organization").any { it["number"] == inn }) return backend.error(409, "This organization is in the profile already")
        val organization = form + known + mapOf("id" to backend.ids.getAndIncrement(), "type" to "organization", "number" to inn, "inn" to inn)
        backend.documents += organization
        val carIndex = backend.cars.indexOfFirst { it["id"] == form["transportId"]?.toLongOrNull() }
        if (carIndex >= 0) backend.cars[carIndex] = backend.cars[carIndex] + ("organizationId" to organization["id"])
        return backend.ok(mapOf("organization" to organizationJson(organization)))
    }

    /** An organization as the app reads it: its "type" is the organization's kind, where the store's "type" tells the document kind. */
    private fun organizationJson(document: Map<String, Any?>) = document + ("type" to document["kind"])

    /** Removes an organization; its cars stay in the profile as the user's own. */
    private fun removeOrganization(id: String): BackendStandIn.Response {
        val removed = backend.documents.removeAll { it["type"] == "organization" && it["id"] == id.toLongOrNull() }
        if (!removed) return backend.error(404, "No organization $id")
        for (index in backend.cars.indices) {
            if (backend.cars[index]["organizationId"] == id.toLong()) backend.cars[index] = backend.cars[index] + ("organizationId" to null)
        }
        return backend.ok(null)
    }

    private fun organizationByCar(carId: String?): BackendStandIn.Response {
        val car = backend.cars.firstOrNull { it["id"] == carId?.toLongOrNull() } ?: return backend.error(404, "No car $carId")
        return backend.ok(mapOf("organization" to documentsOf("organization").firstOrNull { it["id"] == car["organizationId"] }?.let(::organizationJson)))
    }

    // endregion

    // region OSAGO policies

    @Suppress("UNCHECKED_CAST")
    private fun policiesOf(car: Map<String, Any?>) = car["policies"] as? MutableList<Map<String, Any?>> ?: mutableListOf()

    private fun policies(plate: String): BackendStandIn.Response {
        val car = backend.cars.firstOrNull { plateKey(it["number"], it["region"]) == plateKey(plate) }
            ?: return backend.error(404, "No car $plate")
        return backend.ok(mapOf("policies" to policiesOf(car)))
    }

    /** add-policy, edit-policy, remove-policy: the body names the car's plate, and the policy's series, number and end date. */
    @Suppress("UNCHECKED_CAST")
    private fun osagoPolicy(action: String, body: String): BackendStandIn.Response {
        val fields = (backend.json.fromJson(body.ifBlank { "{}" }) as? Map<String, Any?>).orEmpty()
        val policyId = (fields["policyId"] ?: fields["id"])?.toString()?.toDoubleOrNull()?.toLong()
        return when (action) {
            "add-policy" -> {
                val plate = fields["vehiclePlate"]?.toString()?.uppercase() ?: return backend.error(400, "vehiclePlate is required")
                val index = backend.cars.indexOfFirst { plateKey(it["number"], it["region"]) == plateKey(plate) }
                if (index < 0) return backend.error(404, "No car $plate")
                val number = checked("policy", fields["number"]?.toString()) ?: return backend.error(400, "Wrong policy number")
                val policies = policiesOf(backend.cars[index])
                if (policies.any { it["number"] == number }) return backend.error(409, "This policy is added already")
                policies += fields + mapOf("id" to backend.ids.getAndIncrement(), "number" to number, "photos" to emptyList<Long>())
                backend.cars[index] = backend.cars[index] + ("policies" to policies)
                backend.ok(null)
            }
            "edit-policy" -> {
                val (index, old) = policy(policyId) ?: return backend.error(404, "No policy $policyId")
                val number = checked("policy", (fields["number"] ?: old["number"])?.toString()) ?: return backend.error(400, "Wrong policy number")
                replacePolicy(index, old, old + fields + ("number" to number) + ("id" to old["id"]))
                backend.ok(null)
            }
            "remove-policy" -> removePolicy(policyId)
            else -> null
        } ?: backend.error(404, "No such policy action $action")
    }

    private fun policy(id: Long?): Pair<Int, Map<String, Any?>>? =
        backend.cars.withIndex().firstNotNullOfOrNull { (index, car) ->
            policiesOf(car).firstOrNull { it["id"] == id }?.let { index to it }
        }

    private fun replacePolicy(carIndex: Int, old: Map<String, Any?>, new: Map<String, Any?>?) {
        val policies = policiesOf(backend.cars[carIndex])
        val at = policies.indexOf(old)
        if (new == null) policies.removeAt(at) else policies[at] = new
    }

    private fun removePolicy(id: Long?): BackendStandIn.Response {
        val (index, old) = policy(id) ?: return backend.error(404, "No policy $id")
        replacePolicy(index, old, null)
        return backend.ok(null)
    }

    /** The stored policy photos' files, by photo id. */
    private val photoFiles = mutableMapOf<Long, ByteArray>()

    /** A photo of a policy served or removed (?id= the photo's id), or attached (multipart with the policy "id" and the file). */
    @Suppress("UNCHECKED_CAST")
    private fun policyPhoto(method: String, request: BackendStandIn.Request): BackendStandIn.Response {
        if (method == "GET") {
            val file = photoFiles[request.query["id"]?.toLongOrNull()] ?: return backend.error(404, "No photo ${request.query["id"]}")
            return BackendStandIn.Response(200, "", file, "image/jpeg")
        }
        if (method == "DELETE") {
            val photoId = request.query["id"]?.toLongOrNull()
            val (index, old) = backend.cars.indices.firstNotNullOfOrNull { index ->
                policiesOf(backend.cars[index]).firstOrNull { photoId in (it["photos"] as List<Long>) }?.let { index to it }
            } ?: return backend.error(404, "No photo $photoId")
            val new = old + ("photos" to (old["photos"] as List<Long>) - photoId!!)
            photoFiles.remove(photoId)
            replacePolicy(index, old, new)
            return backend.ok(mapOf("policy" to new))
        }
        val policyId = PART_ID.find(request.body)?.groupValues?.get(1)?.toLongOrNull()
        val (index, old) = policy(policyId) ?: return backend.error(404, "No policy $policyId")
        // The file part's bytes: after its headers' blank line, up to the next boundary line.
        val text = String(request.bytes, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n", text.indexOf("filename=").takeIf { it >= 0 } ?: return backend.error(400, "No photo file")) + 4
        val file = text.substring(start, text.indexOf("\r\n" + text.substringBefore("\r\n"), start)).toByteArray(Charsets.ISO_8859_1)
        val photoId = backend.ids.getAndIncrement()
        photoFiles[photoId] = file
        val new = old + ("photos" to (old["photos"] as List<Long>) + photoId)
        replacePolicy(index, old, new)
        return backend.ok(mapOf("policy" to new))
    }

    // endregion

    // region Settings and the reminder

    private fun changeEmail(form: Map<String, String>): BackendStandIn.Response {
        val email = form["email"]?.trim()?.takeIf { formats.getValue("email").matches(it) } ?: return backend.error(400, "Wrong e-mail")
        settings["email"] = email
        return backend.ok(mapOf("email" to email))
    }

    private fun changePhone(form: Map<String, String>): BackendStandIn.Response {
        val msisdn = form["msisdn"]?.filter { it.isDigit() }?.takeIf { formats.getValue("msisdn").matches(it) }
            ?: return backend.error(400, "Wrong phone number")
        settings["msisdn"] = msisdn
        return backend.ok(mapOf("msisdn" to msisdn))
    }

    /** The user asked to be reminded to add the STS of a car that has none. */
    private fun remind(carId: String?): BackendStandIn.Response {
        val car = backend.cars.firstOrNull { it["id"] == carId?.toLongOrNull() } ?: return backend.error(404, "No car $carId")
        if (car["sts"] != null) return backend.error(409, "The car has an STS already")
        if (car["id"] !in reminders) reminders += car["id"] as Long
        return backend.ok(null)
    }

    // endregion

    private companion object {
        /** The form field that holds each document type's number. */
        val DOCUMENT_FIELDS = mapOf("driverLicense" to "driverLicense", "inn" to "inn", "passport" to "passport", "snils" to "snils")
        val PARTS = setOf("sts", "pts", "owner")
        val PART_ID = Regex("name=\"id\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(\\d+)")
    }
}
