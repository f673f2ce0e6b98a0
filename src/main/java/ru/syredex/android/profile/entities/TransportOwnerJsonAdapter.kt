/*
 * Converts between JSON objects and TransportOwner for Moshi. fromJson reads fields by name
 * through a fixed options table and skips unknown keys. It tracks in an int mask which of the four
 * string fields were present. If all four were read it calls the primary constructor; otherwise it
 * invokes a cached reflective constructor that takes the mask, so absent strings get their
 * defaults. toJson writes all six fields in a fixed order, using carId for transportId and
 * registrationAddress for address.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransportOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<TransportOwner>() {
    /**
     * The index of each name here is the matching case number in fromJson's when, so reordering
     * the names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId",
            "surname", "name", "patronymic", "registrationAddress")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * All four string fields, not only surname, are read and written through this one adapter
     * carrying SurnameQualifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(SurnameQualifier()), "surname")

    /**
     * The reflective lookup is done once and reused; concurrent first calls may each look it up,
     * and the last write wins.
     */
    @Volatile
    private var constructorCache: Constructor<TransportOwner>? = null

    override fun fromJson(reader: JsonReader): TransportOwner {
        var id: Long? = null
        var transportId: Long? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var address: String? = null
        // Starts as all ones, and each string field clears its own bit (surname 4, name 8,
        // patronymic 16, address 32), so after reading only surname the mask is 0xFFFFFFFB.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are dropped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, while an absent key is caught after the loop
                // by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> transportId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "transportId", "carId", reader)
                2 -> {
                    surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
                            "surname", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    patronymic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "patronymic", "patronymic", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                            "registrationAddress", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // All properties that have default values were read
        if (mask == 0xFFFFFFC3.toInt()) {
            return TransportOwner(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    transportId ?: throw Util.missingProperty("transportId", "carId", reader),
                    surname as String,
                    name as String,
                    patronymic as String,
                    address as String
            )
        } else {
            // Any missing string leaves its bit set, and the mask passed here selects which
            // arguments take defaults; the trailing null fills the marker slot.
            val localConstructor = constructorCache ?: TransportOwner::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    transportId ?: throw Util.missingProperty("transportId", "carId", reader),
                    surname,
                    name,
                    patronymic,
                    address,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransportOwner?) {
        // Null values are rejected, so callers that need them wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("carId")
        longAdapter.toJson(writer, value_.transportId)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value_.patronymic)
        writer.name("registrationAddress")
        stringAdapter.toJson(writer, value_.address)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TransportOwner").append(')')
    }
}
