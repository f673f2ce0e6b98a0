package branora

/**
 * The plate masks of each kind of vehicle, in the form the plate field reads them: "А" stands for
 * a letter, "0" for a digit, and a space parts the number from its region of 2 or 3 digits.
 */
object VehicleTypeGroups {

    fun autoGroup() = listOf("А000АА 00", "А000АА 000")

    fun motoGroup() = listOf("0000АА 00", "0000АА 000")

    fun trailerGroup() = listOf("АА0000 00", "АА0000 000")

    /** The masks of every kind of vehicle, a car's first. */
    fun numberMasks() = autoGroup() + motoGroup() + trailerGroup()
}
