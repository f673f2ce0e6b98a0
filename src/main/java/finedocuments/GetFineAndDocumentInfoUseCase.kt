package finedocuments

import api.ApiService
import result.ApiResult

/** What the user has, as the "not my fine" report's analytics tell it: fines, documents and the sum owed. */
class GetFineAndDocumentInfoUseCase(private val apiService: ApiService) {

    /** The counts from the user's documents; all zero where the server can't give them. */
    suspend operator fun invoke(): FineAndDocumentInfo {
        val documents = (apiService.getFineDocuments() as? ApiResult.Success)?.data ?: return FineAndDocumentInfo()
        val fined = documents.transports.map { it.finesCount to it.finesAmount } +
            (documents.driverLicenses + documents.inns).map { it.finesCount to it.finesAmount }
        return FineAndDocumentInfo(
            trafficFines = fined.sumOf { it.first },
            drivingLicences = documents.driverLicenses.size,
            transportTaxes = documents.transports.size,
            money = fined.sumOf { it.second },
            entity = documents.organizations.size,
        )
    }

    /**
     * [trafficFines] the unpaid fines on all documents, [drivingLicences] and [transportTaxes] the
     * driver licences and cars, [money] the sum owed in kopecks, [entity] the organizations.
     */
    data class FineAndDocumentInfo(
        val trafficFines: Int = 0,
        val drivingLicences: Int = 0,
        val transportTaxes: Int = 0,
        val money: Long = 0L,
        val entity: Int = 0,
    )
}
