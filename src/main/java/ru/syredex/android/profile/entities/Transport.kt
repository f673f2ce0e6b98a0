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
    /** A car's registration certificate: its number, the car's make and model, and the organization that owns the car, if any. */
    data class Sts(
        val number: String,
        val brand: String? = null,
        val model: String? = null,
        val isOwner: Boolean = false,
        val organizationId: Long? = null,
    )
}
