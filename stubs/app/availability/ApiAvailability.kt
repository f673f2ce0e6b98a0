package app.availability

/**
 * Stand-in for Google Play services' API availability check (a device service, not served here):
 * whether Google's APIs (which the code recogniser downloads its model through) are available on
 * the device. There are no Play services here, so they never are.
 */
class ApiAvailability {
    fun isAvailable(): Boolean = false
}
