package app.availability

/**
 * Whether Google's APIs (Play services, which the code recogniser downloads its model through) are
 * available on the device. This build has no Play services, so they never are.
 */
class ApiAvailability {
    fun isAvailable(): Boolean = false
}
