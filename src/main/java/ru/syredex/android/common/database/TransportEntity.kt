package ru.syredex.android.common.database

/** A car of the user as the server gave it: its id and its plate's number and region. */
data class TransportEntity(
    val id: Long,
    val number: String,
    val region: String,
) {
    fun id(): Long = id
}
