package debts

import api.ApiService
import result.ApiResult
import result.orThrow

/** Active: the unpaid fines on the user's documents and the unpaid taxes; not active: the paid taxes. */
class ApiDebtsCountUseCase(private val api: ApiService) : GetDebtsCountUseCase {

    override suspend fun execute(): GetDebtsCountUseCase.DebtsCountInfo {
        val documents = api.getFineDocuments().orThrow()
        val unpaidFines = documents.transports.sumOf { it.finesCount } +
            (documents.driverLicenses + documents.inns + documents.organizations).sumOf { it.finesCount }
        return GetDebtsCountUseCase.DebtsCountInfo(
            activeCount = unpaidFines + api.getTaxesList("unpaid").orThrow().taxes.size,
            notActiveCount = api.getTaxesList("paid").orThrow().taxes.size,
        )
    }
}
