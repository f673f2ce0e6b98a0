package usecases

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.network.response.Bank

/** The banks that pay by the fast payment system for a debt of [DebtType]; a bank without an SBP scheme can't, and is left out. */
class GetSpbBanksSuspendUseCase(private val api: ApiService) {

    suspend operator fun invoke(type: DebtType): ApiResult<Exception, List<Bank>> =
        when (val result = api.getSbpBanksSuspend()) {
            is ApiResult.Success -> ApiResult.Success(result.data.banks.filter { !it.schema.isNullOrEmpty() })
            is ApiResult.Failure -> result
        }
}
