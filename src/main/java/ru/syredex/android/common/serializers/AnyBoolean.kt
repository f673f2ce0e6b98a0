/*
 * Runtime JSON qualifier that routes annotated Booleans through AnyBooleanAdapter.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class AnyBoolean
