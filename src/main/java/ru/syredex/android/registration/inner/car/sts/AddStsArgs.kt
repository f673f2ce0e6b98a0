package ru.syredex.android.registration.inner.car.sts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode

/**
 * The arguments of the STS step of adding a car: the car's plate ("A123BC 77"), the car and the
 * organization it belongs to where they are known, and where the step leads when it's done.
 */
@Parcelize
data class AddStsArgs(
    val mode: RegistrationMode,
    val vehicleNumber: String = "",
    val transportId: Long? = null,
    val organizationId: Long? = null,
    val isSelected: Boolean = false,
    val isRegistrationFlow: Boolean = false,
    val isForResult: Boolean = false,
    val isOnboarding: Boolean = false,
    val isFirstTransport: Boolean = false,
    val skipCarSearch: Boolean = false,
    val shouldAskDriverLicense: Boolean = false,
    val isAfterCheck: Boolean = false,
    val isPolicyAdd: Boolean = false,
    val vehicleVisibility: Boolean = false,
    val vin: String? = null,
) : Parcelable {

    /** Whether the plate is known; the STS screen shows an example plate otherwise. */
    val hasVehicleNumber: Boolean
        get() = vehicleNumber.isNotBlank()
}
