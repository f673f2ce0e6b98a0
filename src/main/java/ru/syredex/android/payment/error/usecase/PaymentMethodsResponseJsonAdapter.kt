/*
 * Converts PaymentMethodsResponse to and from JSON through Moshi. The list delegate built in the
 * constructor resolves the PaymentMethod element adapter, so each entry goes through the same
 * rules as PaymentMethodJsonAdapter. fromJson requires both keys to be present and non-null, and
 * toJson rejects a null response.
 */
package ru.syredex.android.payment.error.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentMethodsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodsResponse>() {
    /**
     * Index 0 maps to methods and index 1 to isShowHelpButton, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("methods", "isShowHelpButton")

    /**
     * A parameterized List<PaymentMethod> type makes Moshi combine its collection adapter with the
     * PaymentMethod adapter. An empty JSON array is therefore accepted and yields an empty list.
     */
    private val methodsAdapter: JsonAdapter<List<PaymentMethod>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    PaymentMethod::class.java), emptySet(), "methods")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isShowHelpButton")

    override fun fromJson(reader: JsonReader): PaymentMethodsResponse {
        var methods: List<PaymentMethod>? = null
        var isShowHelpButton: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A failure inside any element propagates from here and aborts the whole
                    // response.
                    methods = methodsAdapter.fromJson(reader)
                    if (methods == null) {
                        throw Util.unexpectedNull("methods", "methods", reader)
                    }
                }
                1 -> {
                    isShowHelpButton = booleanAdapter.fromJson(reader)
                    if (isShowHelpButton == null) {
                        throw Util.unexpectedNull("isShowHelpButton", "isShowHelpButton", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed with their values, so extra server fields do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A response without "methods" fails here even when isShowHelpButton is present, because
        // the two keys are checked in order.
        if (methods == null) {
            throw Util.missingProperty("methods", "methods", reader)
        }
        if (isShowHelpButton == null) {
            throw Util.missingProperty("isShowHelpButton", "isShowHelpButton", reader)
        }
        return PaymentMethodsResponse(methods, isShowHelpButton)
    }

    /**
     * Writes methods first and then isShowHelpButton. Each list element is delegated to the
     * PaymentMethod adapter.
     */
    override fun toJson(writer: JsonWriter, value: PaymentMethodsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("methods")
        methodsAdapter.toJson(writer, value.methods)
        writer.name("isShowHelpButton")
        booleanAdapter.toJson(writer, value.isShowHelpButton)
        writer.endObject()
    }

    /**
     * The capacity of 44 equals 21 prefix characters, plus 22 for PaymentMethodsResponse, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentMethodsResponse").append(')')
    }
}
