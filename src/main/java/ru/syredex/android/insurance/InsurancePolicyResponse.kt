package ru.syredex.android.insurance

/** The OSAGO policies of a car. */
class InsurancePolicyResponse(val policies: List<Policy> = emptyList()) {

    /** A policy: its number ("ХХХ0123456789", series and number), series, end date and its photos' ids. */
    class Policy(
        val id: Long,
        val number: String = "",
        val series: String? = null,
        val endDate: String? = null,
        val vehiclePlate: String? = null,
        val photos: List<Long> = emptyList(),
    )
}
