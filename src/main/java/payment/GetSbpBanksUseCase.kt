/*
 * Fetches the SBP bank list from ApiService and keeps only banks whose schema is neither null nor
 * empty. execute adds observeOnMainSingle, while fetchBanks returns the bare chain for callers
 * that compose it.
 */
package payment

import api.ApiService
import r6.s_2
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.network.response.SbpBanksResponse
import app.usecase.BaseSingleUseCase
import app.util.observeOnMainSingle

class GetSbpBanksUseCase(
    private val api: ApiService
) : BaseSingleUseCase<List<Bank>>() {

    override fun execute(): s_2<List<Bank>> {
        return fetchBanks().observeOnMainSingle()
    }

    fun fetchBanks(): s_2<List<Bank>> {
        return api.getSbpBanks().o(NonEmptyBankFilter::filter)
    }

    private object NonEmptyBankFilter {
        fun filter(response: SbpBanksResponse): List<Bank> {
            return response.banks.filter { !it.schema.isNullOrEmpty() }
        }
    }
}
