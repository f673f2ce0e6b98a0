package ru.syredex.android.registration

/** The tabs of the fines registration: the kinds of document that the user registers by. */
object RegistrationTabs {

    sealed class Tab {
        /** A car by its plate, prefilled with the car that the registration was opened for. */
        data class Vehicle(
            val mode: RegistrationActivity.RegistrationMode,
            val carId: Long?,
            val vehicleNumber: String?,
            val vehicleRegion: String?,
        ) : Tab()

        object DriverLicense : Tab()

        /** The user's data taken over from another device by a transfer code. */
        object UserTransfer : Tab()
    }
}
