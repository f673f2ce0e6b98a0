/*
 * Models a payment-token reply with two parts: a "response" token string and a "status" object
 * holding a code and a message. The Token qualifier routes the token through TokenAdapter when
 * that adapter is registered with Moshi, and it reads the string from a nested "token" key.
 * Missing fields fall back to an empty string and code -1.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class PaymentTokenResponse(
    @Token @Json(name = "response") val token: String = "",
    @Json(name = "status") val status: Status = Status(),
) {
    @JsonClass(generateAdapter = true)
    data class Status(
        @Json(name = "code") val code: Int = -1,
        @Json(name = "message") val message: String = ""
    )

    @JsonQualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Token

    class TokenAdapter {
        @FromJson
        @Token
        fun fromJson(reader: JsonReader): String {
            // Stays empty if the nested object has no "token" key; every other key is skipped.
            var token = ""
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "token" -> token = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return token
        }

        /**
         * Writes the token as a bare string, not as an object with a "token" key.
         */
        @ToJson
        fun toJson(@Token value: String): String = value
    }
}
