/*
 * Converts Card to and from a JSON object of five string fields. Because Card declares no
 * defaults, no bitmask or reflective constructor is needed. Each key is read with a single shared
 * String adapter. An explicit null fails as soon as it is read, and a key that never appears fails
 * only after the whole object is consumed.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentSystem", "card",
      "transactionId", "lastPaymentId", "icon")

  /**
   * One adapter serves all five fields because every Card property is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentSystem")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Card").append(')')
  }

  override fun fromJson(reader: JsonReader): Card {
    var paymentSystem: String? = null
    var card: String? = null
    var transactionId: String? = null
    var lastPaymentId: String? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected at once with unexpectedNull; a repeated key overwrites the
        // earlier value.
        0 -> paymentSystem = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentSystem", "paymentSystem", reader)
        1 -> card = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("card", "card", reader)
        2 -> transactionId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
        3 -> lastPaymentId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("lastPaymentId", "lastPaymentId", reader)
        4 -> icon = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("icon", "icon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields from the server do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent key in parameter order raises missingProperty. For example, an object
    // lacking both "card" and "icon" reports "card".
    return Card(
        paymentSystem = paymentSystem ?: throw Util.missingProperty("paymentSystem", "paymentSystem",
            reader),
        card = card ?: throw Util.missingProperty("card", "card", reader),
        transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId",
            reader),
        lastPaymentId = lastPaymentId ?: throw Util.missingProperty("lastPaymentId", "lastPaymentId",
            reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Card?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five fields are always written in the same order as the options list.
    writer.beginObject()
    writer.name("paymentSystem")
    stringAdapter.toJson(writer, value.paymentSystem)
    writer.name("card")
    stringAdapter.toJson(writer, value.card)
    writer.name("transactionId")
    stringAdapter.toJson(writer, value.transactionId)
    writer.name("lastPaymentId")
    stringAdapter.toJson(writer, value.lastPaymentId)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.endObject()
  }
}
