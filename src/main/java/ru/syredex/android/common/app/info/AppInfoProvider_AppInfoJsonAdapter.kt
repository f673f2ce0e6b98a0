/*
 * Converts AppInfoProvider.AppInfo to and from a JSON object with Moshi. Keys are matched through
 * a prebuilt options table, and the index it returns picks the local variable that fromJson fills.
 * All five properties must be present and non-null, and unknown keys are skipped. toJson writes
 * the same five keys in the same order, using the two delegate adapters that the constructor
 * builds once.
 */
package ru.syredex.android.common.app.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppInfoProvider_AppInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoProvider.AppInfo>() {
  /**
   * The order of these names fixes the indexes 0 to 4 that selectName returns in fromJson, so
   * reordering them means changing the when branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("appName", "version", "channel", "platform", "availableCommands")

  /**
   * Shared by the four String properties; the caller, not this adapter, turns a null result into
   * an error.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "appName")

  /**
   * Delegate for availableCommands, built for List<String> so Moshi handles parsing of each
   * element.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "availableCommands")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AppInfoProvider.AppInfo").append(')') }

  /**
   * Locals stay null until their key is read, and a repeated key keeps its later value. For
   * example, {"appName":"A","version":"1"} fails after the loop at the missingProperty check for
   * channel.
   */
  public override fun fromJson(reader: JsonReader): AppInfoProvider.AppInfo {
    var appName: String? = null
    var version: String? = null
    var channel: String? = null
    var platform: String? = null
    var availableCommands: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null fails here, while an absent key fails only after the loop.
        0 -> appName = this.nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "appName", reader)
        1 -> version = this.nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        2 -> channel = this.nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
        3 -> platform = this.nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
        4 -> availableCommands = this.nullableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableCommands", "availableCommands", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the whole value, nested content included, keeps the reader
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are checked in declaration order, so only the first missing one is reported.
    return AppInfoProvider.AppInfo(
        appName = appName ?: throw Util.missingProperty("appName", "appName", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        availableCommands = availableCommands ?: throw Util.missingProperty("availableCommands", "availableCommands", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AppInfoProvider.AppInfo?): Unit {
    // A null value is refused here; writing null requires wrapping the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appName")
    this.nullableStringAdapter.toJson(writer, value.appName)
    writer.name("version")
    this.nullableStringAdapter.toJson(writer, value.version)
    writer.name("channel")
    this.nullableStringAdapter.toJson(writer, value.channel)
    writer.name("platform")
    this.nullableStringAdapter.toJson(writer, value.platform)
    writer.name("availableCommands")
    this.nullableListOfStringAdapter.toJson(writer, value.availableCommands)
    writer.endObject()
  }
}
