/*
 * Turns a JSON object into a PaymentTokenResponse and back. A bitmask records which known keys
 * were read. When both keys are present it calls the plain constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor by reflection, so absent fields take the defaults
 * declared in PaymentTokenResponse. The token goes through the Token-qualified String adapter and
 * the status through the Status adapter.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTokenResponse>() {
  /**
   * The index of each name here is the selectName result that the when branches below match, so
   * order and branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response", "status")
  private val stringAtTokenTokenAnnotation: JsonAdapter<String> =
      moshi.adapter(String::class.java, setOf(PaymentTokenResponse.Token()), "token")
  private val statusAdapter: JsonAdapter<PaymentTokenResponse.Status> =
      moshi.adapter(PaymentTokenResponse.Status::class.java, emptySet(), "status")
  /**
   * Looked up on first need and then reused; if two threads race, each just finds the same
   * constructor.
   */
  @Volatile private var constructorRef: Constructor<PaymentTokenResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentTokenResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentTokenResponse {
    var token: String? = null
    var status: PaymentTokenResponse.Status? = null
    // All bits start set, and each bit still set marks a field that was not seen: bit 0 is
    // "response" and bit 1 is "status". A repeated key simply overwrites the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAtTokenTokenAnnotation.fromJson(reader)
              ?: throw Util.unexpectedNull("token", "response", reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          status = statusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("status", "status", reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is all ones with the low two bits cleared, so both keys were read. If only "response"
    // came, the mask is -2 and the else path runs.
    if (mask == -4) {
      // Both properties were present.
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return PaymentTokenResponse(
          token!!,
          status!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor so missing properties get their defaults.
      val localConstructor: Constructor<PaymentTokenResponse> = this.constructorRef ?:
          PaymentTokenResponse::class.java.getDeclaredConstructor(String::class.java,
          PaymentTokenResponse.Status::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val token2: String? = token
      val status2: PaymentTokenResponse.Status? = status
      // The mask tells the synthetic constructor which arguments to replace with defaults. For
      // example, with mask -2 the null status is ignored and Status() is used instead.
      return localConstructor.newInstance(token2,
          status2,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PaymentTokenResponse?) {
    // Only non-null responses can be written here; nullable values need a nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both fields are always written, including default values.
    writer.beginObject()
    writer.name("response")
    this.stringAtTokenTokenAnnotation.toJson(writer, value.token)
    writer.name("status")
    this.statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
