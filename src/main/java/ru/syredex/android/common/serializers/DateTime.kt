/*
 * Runtime JSON qualifier that routes annotated Long or Long? values through DateTimeAdapter.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DateTime
