/*
 * Reads and writes TrackingExtInfo as a JSON object with Moshi. Field names are matched through a
 * prebuilt options table, and each value is handed to a nested adapter. Reading collects both
 * fields into locals and skips unknown names. The object is built only after the closing brace, so
 * a missing or null history fails, while utmSource may be absent or null.
 */
package ru.syredex.android.common.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.tracking.TrackingExtInfoProvider.TrackingExtInfo

class TrackingExtInfoProvider_TrackingExtInfoJsonAdapter(moshi: Moshi): JsonAdapter<TrackingExtInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("utmSource", "history")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "utmSource")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "history")

  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("TrackingExtInfoProvider.TrackingExtInfo").append(')') }

  public override fun fromJson(reader: JsonReader): TrackingExtInfo {
    var utmSource: String? = null
    var history: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, 0 for utmSource and 1 for history, or -1 for
      // any name not in the table.
      when (reader.selectName(options)) {
        0 -> {
          utmSource = stringAdapter.fromJson(reader)
        }

        1 -> {
          history = listOfStringAdapter.fromJson(reader)
          if (history == null) {
            throw Util.unexpectedNull("history", "history", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Covers a history key that never appeared; an explicit null was already rejected inside the
    // loop.
    if (history == null) {
      throw Util.missingProperty("history", "history", reader)
    }
    return TrackingExtInfo(
        utmSource = utmSource,
        history = history
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrackingExtInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written on every call, in the same order as options.
    writer.beginObject()
    writer.name("utmSource")
    stringAdapter.toJson(writer, value_.utmSource)
    writer.name("history")
    listOfStringAdapter.toJson(writer, value_.history)
    writer.endObject()
  }
}
