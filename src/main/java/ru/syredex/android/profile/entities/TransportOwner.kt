/*
 * A car's owner as Moshi reads it. The JSON carId and registrationAddress fill transportId and
 * address, and the name and address strings carry SurnameQualifier.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.Json

data class TransportOwner(
    val id: Long,
    @Json(name = "carId") val transportId: Long,
    @SurnameQualifier val surname: String = "",
    @SurnameQualifier val name: String = "",
    @SurnameQualifier val patronymic: String = "",
    @Json(name = "registrationAddress") @SurnameQualifier val address: String = "",
)
