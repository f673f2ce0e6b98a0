/*
 * Reads and writes the status object of a payment-token reply in the same way as the outer
 * adapter. A two-bit mask tracks which of "code" and "message" arrived. A complete object goes
 * through the normal constructor, and a partial one goes through a cached synthetic defaults
 * constructor that fills in code -1 or an empty message. An explicit JSON null for either key
 * throws instead of falling back to the default.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentTokenResponse_StatusJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTokenResponse.Status>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "code")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")
  @Volatile private var constructorRef: Constructor<PaymentTokenResponse.Status>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PaymentTokenResponse.Status").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentTokenResponse.Status {
    // Starts at 0 rather than null because the synthetic constructor takes a primitive int. When
    // "code" is absent this 0 is ignored, since bit 0 stays set and the default -1 is used.
    var code: Int? = 0
    var message: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("code", "code", reader)
          // The mask bits follow the order of the options: bit 0 is code and bit 1 is message.
          mask = mask and 0b1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("message", "message", reader)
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
    // Example: {"message":"ok"} leaves mask -2 and yields Status(-1, "ok"); {} leaves -1 and
    // yields Status(-1, "").
    if (mask == -4) {
      // Both properties were present.
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return PaymentTokenResponse.Status(
          code!!,
          message!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor so missing properties get their defaults.
      val localConstructor: Constructor<PaymentTokenResponse.Status> = this.constructorRef ?:
          PaymentTokenResponse.Status::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      val code2: Int? = code
      val message2: String? = message
      // A null message is only allowed here because its mask bit says the default should replace
      // it.
      return localConstructor.newInstance(code2,
          message2,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PaymentTokenResponse.Status?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes both keys in a fixed order, even when they hold default values.
    writer.beginObject()
    writer.name("code")
    this.intAdapter.toJson(writer, value.code)
    writer.name("message")
    this.stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
