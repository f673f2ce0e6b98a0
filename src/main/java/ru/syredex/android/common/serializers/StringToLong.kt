/*
 * Runtime JSON qualifier that routes annotated Longs through StringToLongAdapter.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class StringToLong
