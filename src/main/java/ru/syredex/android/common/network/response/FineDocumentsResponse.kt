package ru.syredex.android.common.network.response

/** The user's documents on which fines are searched, each with the count of its unpaid fines. */
class FineDocumentsResponse(
    val transports: List<Transport> = emptyList(),
    val driverLicenses: List<Document> = emptyList(),
    val inns: List<Document> = emptyList(),
    val organizations: List<Document> = emptyList(),
) {
    class Transport(
        val id: Long,
        val name: String = "",
        val number: String,
        val region: String,
        val sts: Sts? = null,
        val finesCount: Int = 0,
        val finesAmount: Long = 0L,
    )

    class Sts(val number: String)

    class Document(val id: Long, val number: String, val finesCount: Int = 0, val finesAmount: Long = 0L)
}
