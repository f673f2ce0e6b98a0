package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization

/** The documents of a profile: its cars, each with its STS where the user added one, its INNs and its organizations. */
class ProfileDocumentResponse(
    val transports: List<TransportResponse.Transport> = emptyList(),
    val inns: List<Inn> = emptyList(),
    val organizations: List<Organization> = emptyList(),
    val driverLicenses: List<ru.syredex.android.common.entities.Dl> = emptyList(),
    val passports: List<ru.syredex.android.common.entities.NumberedDocument> = emptyList(),
    val snils: List<ru.syredex.android.common.entities.NumberedDocument> = emptyList(),
)
