/*
 * Reads single JSON values through Moshi adapters that are chosen by qualifier annotation, and
 * pins down how each lenient adapter turns odd input into a value, zero, an empty string or null.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SerializersTest {

    private val moshi = Moshi.Builder()
        .add(AnyBooleanAdapter())
        .add(AnyStringAdapter())
        .add(NullToLongAdapter())
        .add(StringToLongAdapter())
        .add(NullToEmptyStringAdapter())
        .add(CoordinatesAdapter())
        .add(DateTimeAdapter())
        .build()

    /**
     * Looks up the adapter by both type and qualifier, so the qualifier decides which of the added
     * adapters reads the value.
     */
    private fun read(type: Type, qualifier: KClass<out Annotation>, json: String): Any? =
        moshi.adapter<Any>(type, qualifier.java).fromJson(json)

    /**
     * Primitive types are used because the boolean and long adapters here are looked up by
     * primitive type.
     */
    private val boolean = Boolean::class.javaPrimitiveType!!
    private val long = Long::class.javaPrimitiveType!!

    @Test
    fun `booleans and strings accept other tokens`() {
        assertEquals(true, read(boolean, AnyBoolean::class, "\"1\""))
        // Among strings, "1" counts as true but "true" does not.
        assertEquals(false, read(boolean, AnyBoolean::class, "\"true\""))
        assertEquals(true, read(boolean, AnyBoolean::class, "1"))
        // null reads as false, not as null.
        assertEquals(false, read(boolean, AnyBoolean::class, "null"))

        assertEquals("true", read(String::class.java, AnyString::class, "true"))
        assertEquals("42", read(String::class.java, AnyString::class, "42"))
        // An object gives an empty string rather than its text.
        assertEquals("", read(String::class.java, AnyString::class, "{\"a\": 1}"))
        assertEquals("", read(String::class.java, NullToEmptyString::class, "null"))
    }

    @Test
    fun `nulls and malformed numbers become zero`() {
        assertEquals(7L, read(long, NullToLong::class, "7"))
        // NullToLong takes only JSON numbers, so the string "7" gives 0.
        assertEquals(0L, read(long, NullToLong::class, "\"7\""))
        assertEquals(42L, read(long, StringToLong::class, "\"42\""))
        assertEquals(0L, read(long, StringToLong::class, "\"4.2\""))
        // StringToLong reads the string "42", while the string "4.2" and the bare number 42 both
        // give 0.
        assertEquals(0L, read(long, StringToLong::class, "42"))
    }

    @Test
    fun `coordinates come longitude first and a zero or malformed point is none`() {
        val type = com.google.android.gms.maps.model.LatLng::class.java
        // The string holds two numbers separated by whitespace, longitude first and then latitude.
        val point = read(type, Coordinates::class, "\"37.6  55.7\"") as com.google.android.gms.maps.model.LatLng
        assertEquals(55.7, point.latitude, 0.0)
        assertEquals(37.6, point.longitude, 0.0)

        // A zero longitude gives no point, and so do a single number and a non-numeric string.
        assertNull(read(type, Coordinates::class, "\"0 55.7\""))
        assertNull(read(type, Coordinates::class, "\"37.6\""))
        assertNull(read(type, Coordinates::class, "\"null\""))
    }

    @Test
    fun `dates and date-times parse, anything else is zero or null`() {
        val date = read(long, DateTime::class, "\"2024-03-05\"") as Long
        // Values are in milliseconds: the date reads as its midnight, and 01:00:00 on the same day
        // reads as one hour, 3,600,000 ms, later.
        assertEquals(date + 3_600_000, read(long, DateTime::class, "\"2024-03-05 01:00:00\""))

        assertEquals(0L, read(long, DateTime::class, "null"))
        // A primitive long gets 0 both for null and for a date in another format.
        assertEquals(0L, read(long, DateTime::class, "\"05.03.24\""))
        // A boxed Long gets null instead, for null and for an empty string.
        assertNull(read(Long::class.javaObjectType, DateTime::class, "null"))
        assertNull(read(Long::class.javaObjectType, DateTime::class, "\"\""))
    }
}
