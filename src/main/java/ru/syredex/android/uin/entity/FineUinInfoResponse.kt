package ru.syredex.android.uin.entity

/**
 * A fine found by its payment index (UIN): its id, what is left to pay (kopecks), and the document
 * that it was issued to (the number and its type) with the user's car that holds it, if any.
 */
class FineUinInfoResponse(
    val id: Long,
    val uin: String,
    val amount: Long,
    val isPayable: Boolean,
    val number: String? = null,
    val numberType: String? = null,
    val transportId: Long? = null,
    val hasVehiclePlate: Boolean = false,
    val driverLicenseId: Long? = null,
    val showPayNumberMessage: Boolean = false,
)
