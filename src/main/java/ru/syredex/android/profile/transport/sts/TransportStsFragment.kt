package ru.syredex.android.profile.transport.sts

/** The card of a car's STS (the car's id, the STS's id), under the name that the STS-only adding uses. */
typealias TransportStsFragment = StsFragment
