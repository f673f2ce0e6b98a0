package ru.syredex.android.common.network.response

import ru.syredex.android.common.database.CacheEntry
import ru.syredex.android.common.database.TransportEntity

/** The car that the server found or added by its plate, with its STS when it has one. */
class TransportResponse(val transport: Transport) {

    fun transport(): Transport = transport

    class Transport(
        val id: Long,
        val number: String,
        val region: String,
        val sts: Sts? = null,
        val customName: String? = null,
        val organizationId: Long? = null,
        val pts: PtsResponse.Pts? = null,
        val diagnosticCard: DiagnosticCard? = null,
    ) {
        /** The car's row in the local database. */
        fun key(): TransportEntity = TransportEntity(id, number, region)

        fun sts(): CarSts? = sts?.let { CarSts(id, it.number) }
    }

    /** A car's diagnostic card: its number and issue date (dd.MM.yyyy). */
    class DiagnosticCard(val id: Long, val cardNumber: String, val issueDate: String)

    class Sts(val number: String, val brand: String? = null, val model: String? = null, val id: Long = 0)

    /** A car's STS number, kept in the local cache under the car's id. */
    class CarSts(val transportId: Long, val number: String) {
        fun entry(): CacheEntry = CacheEntry(cacheKey(transportId), number)

        companion object {
            fun cacheKey(transportId: Long): String = "sts_$transportId"
        }
    }
}
