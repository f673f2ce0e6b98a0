package vehicle

/**
 * Splits a plate number ("A123BC77", spaces allowed) into its number and region and tells the kind
 * of vehicle from the plate's pattern: a car (letter, three digits, two letters), a motorcycle (four
 * digits, two letters) or a trailer (two letters, four digits); the region is the last two or three
 * digits. Plate letters may be written in Cyrillic or in the Latin letters that look the same.
 */
class VehicleNumberParser(plateNumber: String) {

    enum class VehicleType { AUTO, MOTO, TRAILER }

    private val plate = plateNumber.replace(" ", "").uppercase()
    private val match = PATTERNS.firstNotNullOfOrNull { (type, regex) -> regex.matchEntire(plate)?.let { type to it } }

    /** The plate without its region, or the whole text where it isn't a plate. */
    val number: String = match?.second?.groupValues?.get(1) ?: plate

    /** The region digits, or "" where the text isn't a plate. */
    val region: String = match?.second?.groupValues?.get(2) ?: ""

    /** The kind of vehicle that the plate belongs to, or null where it isn't a known plate. */
    fun type(): VehicleType? = match?.first

    fun detectType(): VehicleType? = type()

    fun parseVehicleType(): VehicleType? = type()

    private companion object {
        const val L = "[ABEKMHOPCTYXАВЕКМНОРСТУХ]"
        val PATTERNS = listOf(
            VehicleType.AUTO to Regex("($L\\d{3}$L{2})(\\d{2,3})"),
            VehicleType.MOTO to Regex("(\\d{4}$L{2})(\\d{2,3})"),
            VehicleType.TRAILER to Regex("($L{2}\\d{4})(\\d{2,3})"),
        )
    }
}
