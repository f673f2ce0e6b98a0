package ru.syredex.android.common.database

/** A value that the app keeps by its key between runs. */
data class CacheEntry(
    val key: String,
    val value: String,
)
