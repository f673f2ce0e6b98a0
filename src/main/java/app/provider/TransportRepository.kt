package app.provider

import api.ApiService
import ru.syredex.android.common.database.Database
import response.collectResponse

class TransportRepository(
    private val api: ApiService,
    private val database: Database
) {

    suspend fun refreshTransport(grz: String) = let {
        val latestId = loadLatestId()
        syncTransport(latestId, grz)
    }

    private fun splitBySpace(input: String): List<String> = input.split(" ")

    // -1 when the table holds no rows
    private suspend fun loadLatestId(): Long = database.rowQuery().queryAll().firstOrNull()?.id() ?: -1L

    /**
     * grz needs a space: the first part is the number and the second the region. Without one,
     * indexing [1] throws IndexOutOfBoundsException.
     */
    private suspend fun syncTransport(accountId: Long, grz: String) = api
        .addTransportByGrz(accountId, number = splitBySpace(grz)[0], region = splitBySpace(grz)[1]).collectResponse {
            val transportEntry = it.transport()

            database.transportDao().upsert(transportEntry.key())
            // The cache row is written only when sts is present.
            transportEntry.sts()?.let {
                database.cacheDao().upsert(it.entry())
            }

            return@collectResponse transportEntry
        }

}
