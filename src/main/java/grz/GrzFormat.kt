package grz

import ru.syredex.android.R

/**
 * The formats of a vehicle registration plate: the number part by a mask (L a letter of the plate
 * alphabet, D a digit) followed by a region of two or three digits. Letters are those that look
 * alike in Cyrillic and Latin script, in either script, in upper case.
 */
object GrzFormat {

    enum class Type(val mask: String, val titleRes: Int, val descRes: Int, val imageRes: Int) {
        CAR("LDDDLL", R.string.profile_transport_type_car, R.string.profile_transport_type_car_desc, R.drawable.ic_grz_type_car),
        TAXI("LLDDD", R.string.profile_transport_type_taxi, R.string.profile_transport_type_taxi_desc, R.drawable.ic_grz_type_taxi),
        TRAILER("LLDDDD", R.string.profile_transport_type_trailer, R.string.profile_transport_type_trailer_desc, R.drawable.ic_grz_type_trailer),
        MOTO("DDDDLL", R.string.profile_transport_type_moto, R.string.profile_transport_type_moto_desc, R.drawable.ic_grz_type_moto),
    }

    private const val LETTERS = "АВЕКМНОРСТУХABEKMHOPCTYX"

    private const val REGION_MAX = 3

    private fun fits(char: Char, slot: Char) = if (slot == 'L') char in LETTERS else char.isDigit()

    /** The plate without spaces, in upper case. */
    fun normalize(input: String) = input.replace(" ", "").uppercase()

    /** Whether [input] is a whole plate of [type]. */
    fun matches(input: String, type: Type): Boolean {
        val plate = normalize(input)
        val region = plate.length - type.mask.length
        return region in 2..REGION_MAX && canBecome(plate, type)
    }

    /** Whether [input] is, or can be typed on into, a plate of [type]. */
    fun canBecome(input: String, type: Type): Boolean {
        val plate = normalize(input)
        if (plate.length > type.mask.length + REGION_MAX) return false
        return plate.withIndex().all { (i, c) -> fits(c, type.mask.getOrElse(i) { 'D' }) }
    }

    /** The types that [input] can still become: all of them for an empty field. */
    fun typesOf(input: String): List<Type> = Type.entries.filter { canBecome(input, it) }

    /** The type of a whole plate, where one matches. */
    fun typeOf(input: String): Type? = Type.entries.firstOrNull { matches(input, it) }

    /** A whole plate split into its number and region, or null where it is no plate. */
    fun split(input: String): Pair<String, String>? {
        val type = typeOf(input) ?: return null
        val plate = normalize(input)
        return plate.take(type.mask.length) to plate.drop(type.mask.length)
    }
}
