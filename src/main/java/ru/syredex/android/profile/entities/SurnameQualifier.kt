package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonQualifier

/** Marks the owner's name and address strings. */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SurnameQualifier
