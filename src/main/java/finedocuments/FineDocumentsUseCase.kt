package finedocuments

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.network.response.FineDocumentsResponse

/** The user's documents on which fines are searched (cars, driver licences, INNs), each with its unpaid fines' count. */
class FineDocumentsUseCase(private val apiService: ApiService) {

    /** The documents, or null where the server can't give them. */
    suspend operator fun invoke(): FineDocumentsResult? =
        when (val result = apiService.getFineDocuments()) {
            is ApiResult.Success -> result.data.let { FineDocumentsResult(it.transports, it.driverLicenses, it.inns) }
            is ApiResult.Failure -> null
        }

    class FineDocumentsResult(
        val transports: List<FineDocumentsResponse.Transport>,
        val driverLicenses: List<FineDocumentsResponse.Document>,
        val inns: List<FineDocumentsResponse.Document>,
    )
}
