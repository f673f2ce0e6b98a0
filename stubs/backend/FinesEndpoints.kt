package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The backend stand-in's endpoints of fines: the fines found for the user's documents (a car by its
 * STS and plate, a driver licence, an INN) from fines.json, which stands in for the registry of
 * fines (keyed by document number); a fine's details and photos, each a plain picture served here at
 * the path that fines.json gives it; marking a fine paid; the user's documents with their unpaid
 * fines, and the "not my fine" report.
 */
internal class FinesEndpoints(private val backend: BackendStandIn) {

    @Suppress("UNCHECKED_CAST")
    private val registry = backend.json.fromJson(
        BackendStandIn::class.java.getResourceAsStream("fines.json")!!.bufferedReader().readText()
    ) as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val finesByDocument = registry["fines"] as Map<String, List<Map<String, Any?>>>

    /** The ids of the fines that were paid through the app. */
    private val paidIds = mutableSetOf<Long>()

    /** The answer to [request], or null where it isn't one of these endpoints. */
    fun answer(request: BackendStandIn.Request): BackendStandIn.Response? {
        val p = request.path
        val m = request.method
        return when {
            m == "GET" && p.size == 5 && p[0] == "fineList" && p[1] == "by" -> fineList(p[2], p[3])
            m == "GET" && p == listOf("fine") -> fine(request.query["fine"])
            m == "GET" && p == listOf("photo") -> photos(request.query["fineId"])
            m == "GET" && p.size == 3 && p[0] == "photos" -> photo(p.joinToString("/"))
            m == "POST" && p.size == 3 && p[0] == "fine" && p[2] == "close" -> close(p[1])
            m == "GET" && p == listOf("fine", "documents") -> documents()
            m == "POST" && p == listOf("incorrect-data", "no-fine") -> {
                backend.incorrectDataReports += mapOf("type" to "no-fine", "documents" to documentNumbers().size)
                backend.ok(null)
            }
            else -> null
        }
    }

    private fun fineList(type: String, id: String): BackendStandIn.Response {
        val numbers = when (type.lowercase()) {
            "all" -> documentNumbers()
            "car" -> backend.cars.find { it["id"] == id.toLongOrNull() }?.let(::carNumbers)
            "dl" -> document("driverLicense", id)
            "inn" -> document("inn", id)
            else -> return backend.error(400, "No such document type: $type")
        } ?: return backend.error(404, "No $type document $id")
        return backend.ok(mapOf("fines" to finesOf(numbers)))
    }

    private fun fine(id: String?): BackendStandIn.Response {
        val fine = allFines().find { it["id"] == id?.toLongOrNull() } ?: return backend.error(404, "No fine $id")
        return backend.ok(mapOf("fine" to fine))
    }

    private fun photos(id: String?): BackendStandIn.Response {
        val fine = allFines().find { it["id"] == id?.toLongOrNull() } ?: return backend.error(404, "No fine $id")
        val photos = (fine["photos"] as List<*>).map { backend.baseUrl() + it }
        return backend.ok(mapOf("photos" to photos))
    }

    /** A photo that a fine lists, by its path: a plain grey picture, standing in for the camera's, as a PNG. */
    private fun photo(path: String): BackendStandIn.Response {
        if (allFines().none { path in it["photos"] as List<*> }) return backend.error(404, "No photo $path")
        val picture = BufferedImage(PHOTO_WIDTH, PHOTO_HEIGHT, BufferedImage.TYPE_INT_RGB)
        picture.setRGB(0, 0, PHOTO_WIDTH, PHOTO_HEIGHT, IntArray(PHOTO_WIDTH * PHOTO_HEIGHT) { 0x808080 }, 0, PHOTO_WIDTH)
        val png = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return BackendStandIn.Response(200, "", png, "image/png")
    }

    /** Marks a fine paid: it owes nothing from then on. */
    private fun close(id: String): BackendStandIn.Response {
        val fine = allFines().find { it["id"] == id.toLongOrNull() } ?: return backend.error(404, "No fine $id")
        if (fine["status"] == PAID) return backend.error(409, "The fine $id is paid already")
        paidIds += id.toLong()
        return backend.ok(null)
    }

    /** The user's documents on which fines are searched, each with the count and sum of its unpaid fines. */
    private fun documents(): BackendStandIn.Response {
        val now = System.currentTimeMillis()
        fun debts(numbers: List<String>): Map<String, Any?> {
            val unpaid = finesOf(numbers).filter { it["status"] != PAID }
            return mapOf("finesCount" to unpaid.size, "finesAmount" to unpaid.sumOf { due(it, now) })
        }
        val transports = backend.cars.map { car ->
            mapOf(
                "id" to car["id"], "name" to (car["customName"] ?: ""), "number" to car["number"],
                "region" to car["region"], "sts" to car["sts"],
            ) + debts(carNumbers(car))
        }
        fun documentsOf(type: String) = backend.documents.filter { it["type"] == type }
            .map { mapOf("id" to it["id"], "number" to it["number"]) + debts(listOf(it["number"].toString())) }
        return backend.ok(
            mapOf(
                "transports" to transports, "driverLicenses" to documentsOf("driverLicense"),
                "inns" to documentsOf("inn"), "organizations" to documentsOf("organization"),
            )
        )
    }

    /** What is left to pay of a fine at [now]: the discounted sum while the discount lasts, less what was paid. */
    private fun due(fine: Map<String, Any?>, now: Long): Long {
        val discounted = number(fine["discountUntil"]) > now
        val sum = number(if (discounted) fine["discountAmount"] else fine["totalAmount"])
        return (sum - number(fine["paidAmount"])).coerceAtLeast(0L)
    }

    private fun number(value: Any?): Long = (value as? Number)?.toLong() ?: 0L

    @Suppress("UNCHECKED_CAST")
    private fun carNumbers(car: Map<String, Any?>): List<String> = listOfNotNull(
        (car["sts"] as? Map<String, Any?>)?.get("number")?.toString(),
        plateKey(car["number"], car["region"]),
    )

    private fun document(type: String, id: String): List<String>? =
        backend.documents.find { it["type"] == type && it["id"] == id.toLongOrNull() }?.let { listOf(it["number"].toString()) }

    /** The numbers of all the user's documents that fines are found on. */
    private fun documentNumbers(): List<String> =
        backend.cars.flatMap(::carNumbers) +
            backend.documents.filter { it["type"] == "driverLicense" || it["type"] == "inn" }.map { it["number"].toString() }

    /** The fines on these document numbers, each once, newest first, with its paid state. */
    private fun finesOf(numbers: List<String>): List<Map<String, Any?>> =
        numbers.flatMap { finesByDocument[it].orEmpty() }.map(::withState).distinctBy { it["id"] }
            .sortedByDescending { number(it["date"]) }

    private fun allFines(): List<Map<String, Any?>> = finesByDocument.values.flatten().map(::withState).distinctBy { it["id"] }

    /** The registry's fine with its ids as numbers and its status: paid once marked paid or paid through the app. */
    private fun withState(fine: Map<String, Any?>): Map<String, Any?> {
        val id = number(fine["id"])
        val paid = id in paidIds || backend.payments.isPaid(id)
        return fine + mapOf("id" to id, "status" to if (paid) PAID else ACTIVE) +
            if (paid) mapOf("paidAmount" to number(fine["totalAmount"])) else emptyMap()
    }

    private companion object {
        const val PAID = "paid"
        const val ACTIVE = "active"
        const val PHOTO_WIDTH = 64
        const val PHOTO_HEIGHT = 48
    }
}
