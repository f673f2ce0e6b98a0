/*
 * Runtime JSON qualifier that routes annotated LatLng values through CoordinatesAdapter.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class Coordinates
