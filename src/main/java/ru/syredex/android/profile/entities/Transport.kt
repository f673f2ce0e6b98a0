package ru.syredex.android.profile.entities

/**
 * A car in the user's profile, by its plate: number and region; with its id, the name that the user
 * gave it, and its STS where the user added one.
 */
data class Transport(
    val number: String?,
    val region: String?,
    val id: Long = 0,
    val name: String = "",
    val sts: Sts? = null,
) {
    /** The plate as one string: number and region. */
    val plateNumber: String get() = number.orEmpty() + region.orEmpty()

    /** The plate as the car's screen fills it in: number and region. */
    val grz: String get() = plateNumber

    /** The name that the user gave the car. */
    val customName: String get() = name

    /** The car belongs to one of the user's organizations (by its STS). */
    val isOrganizationTransport: Boolean get() = sts?.organizationId != null

    /** A car's registration certificate: its number, the car's make and model, and the organization that owns the car, if any. */
    data class Sts(
        val number: String,
        val brand: String? = null,
        val model: String? = null,
        val isOwner: Boolean = false,
        val organizationId: Long? = null,
        val isPrepayAvailable: Boolean = false,
    )
}
