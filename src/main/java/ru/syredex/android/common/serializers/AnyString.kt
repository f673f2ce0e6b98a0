/*
 * Runtime JSON qualifier that routes annotated Strings through AnyStringAdapter.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class AnyString
