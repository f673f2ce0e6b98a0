/*
 * Converts PaymentMethod to and from a JSON object through Moshi. The constructor asks the given
 * Moshi once for one delegate adapter per distinct property type, and fields of the same type
 * share that delegate. fromJson accepts keys in any order and stores them in nullable locals. It
 * then rejects explicit nulls or absent keys for the non-null properties before it builds the data
 * class. toJson writes all ten names in declaration order, and each value goes through the
 * matching delegate.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import payment.PaymentMethodType

class PaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson's when
     * branches. Reordering this list without renumbering those branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod",
            "isCurrentPaymentMethod", "iconUrl", "title", "isAvailable", "errorTitle",
            "errorDescription", "recurringInstallationId", "card", "eventClick")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethodType> =
            moshi.adapter(PaymentMethodType::class.java, emptySet(), "paymentMethod")

    /**
     * Shared by isCurrentPaymentMethod and isAvailable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isCurrentPaymentMethod")

    /**
     * Shared by the three required strings: iconUrl, title and eventClick.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "iconUrl")

    /**
     * Serves errorTitle and errorDescription, so a JSON null or a missing key leaves the property
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorTitle")

    /**
     * javaObjectType requests the boxed Long, so the delegate can yield null. The primitive long
     * type would not accept a JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "recurringInstallationId")

    private val nullableCardAdapter: JsonAdapter<Card?> =
            moshi.adapter(Card::class.java, emptySet(), "card")

    /**
     * Reads one JSON object and returns a fully populated PaymentMethod, or throws as soon as a
     * required property is null or missing.
     */
    override fun fromJson(reader: JsonReader): PaymentMethod {
        // A null local means the key has not been seen yet. The checks after endObject turn any
        // required local that is still null into a missing-property error.
        var paymentMethod: PaymentMethodType? = null
        var isCurrentPaymentMethod: Boolean? = null
        var iconUrl: String? = null
        var title: String? = null
        var isAvailable: Boolean? = null
        var errorTitle: String? = null
        var errorDescription: String? = null
        var recurringInstallationId: Long? = null
        var card: Card? = null
        var eventClick: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here through unexpectedNull,
                    // which is a different error from the missing-key check after the loop.
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                    }
                }
                1 -> {
                    isCurrentPaymentMethod = booleanAdapter.fromJson(reader)
                    if (isCurrentPaymentMethod == null) {
                        throw Util.unexpectedNull("isCurrentPaymentMethod",
                            "isCurrentPaymentMethod", reader)
                    }
                }
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                    if (isAvailable == null) {
                        throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                    }
                }
                // Optional keys accept null and absence alike. If a key repeats, the later value
                // overwrites the earlier one, as it does for every branch.
                5 -> errorTitle = nullableStringAdapter.fromJson(reader)
                6 -> errorDescription = nullableStringAdapter.fromJson(reader)
                7 -> recurringInstallationId = nullableLongAdapter.fromJson(reader)
                8 -> card = nullableCardAdapter.fromJson(reader)
                9 -> {
                    eventClick = stringAdapter.fromJson(reader)
                    if (eventClick == null) {
                        throw Util.unexpectedNull("eventClick", "eventClick", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread. Without skipValue, the next hasNext
                    // and selectName would land on that value instead of on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"x"} without "paymentMethod" reaches this point and fails here,
        // before the other required keys are checked.
        if (paymentMethod == null) {
            throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
        }
        if (isCurrentPaymentMethod == null) {
            throw Util.missingProperty("isCurrentPaymentMethod", "isCurrentPaymentMethod", reader)
        }
        if (iconUrl == null) {
            throw Util.missingProperty("iconUrl", "iconUrl", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (isAvailable == null) {
            throw Util.missingProperty("isAvailable", "isAvailable", reader)
        }
        if (eventClick == null) {
            throw Util.missingProperty("eventClick", "eventClick", reader)
        }
        // The null checks above smart-cast the required locals to non-null types, so they can be
        // passed straight to the constructor.
        return PaymentMethod(
                paymentMethod = paymentMethod,
                isCurrentPaymentMethod = isCurrentPaymentMethod,
                iconUrl = iconUrl,
                title = title,
                isAvailable = isAvailable,
                errorTitle = errorTitle,
                errorDescription = errorDescription,
                recurringInstallationId = recurringInstallationId,
                card = card,
                eventClick = eventClick
        )
    }

    /**
     * A null value is rejected rather than written as JSON null. Callers that need nulls must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.name("isCurrentPaymentMethod")
        booleanAdapter.toJson(writer, value.isCurrentPaymentMethod)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value.isAvailable)
        writer.name("errorTitle")
        nullableStringAdapter.toJson(writer, value.errorTitle)
        writer.name("errorDescription")
        nullableStringAdapter.toJson(writer, value.errorDescription)
        writer.name("recurringInstallationId")
        nullableLongAdapter.toJson(writer, value.recurringInstallationId)
        writer.name("card")
        nullableCardAdapter.toJson(writer, value.card)
        writer.name("eventClick")
        stringAdapter.toJson(writer, value.eventClick)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals the length of the result: 21 characters for the prefix, 13 for
     * PaymentMethod and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PaymentMethod").append(')')
    }
}
