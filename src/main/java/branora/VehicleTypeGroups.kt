package branora

/**
 * The plate masks of each kind of vehicle, in the form the plate field reads them: "А" stands for
 * a letter, "0" for a digit, and a space parts the number from its region. The region's mask has 3
 * digits; the field takes a plate one character short of its mask, a region of 2, as complete.
 */
object VehicleTypeGroups {

    fun autoGroup() = listOf("А000АА 000")

    fun motoGroup() = listOf("0000АА 000")

    fun trailerGroup() = listOf("АА0000 000")

    /** The masks of every kind of vehicle, a car's first. */
    fun numberMasks() = autoGroup() + motoGroup() + trailerGroup()
}
