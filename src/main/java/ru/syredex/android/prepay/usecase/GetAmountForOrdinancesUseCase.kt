package ru.syredex.android.prepay.usecase

import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import r6.s_2
import ru.syredex.android.common.entities.DebtType

/** The commission of paying the chosen debts (kopecks), as the server computes it for them and the partial amount. */
class GetAmountForOrdinancesUseCase(private val api: ApiService) : BaseParamsUseCase<GetAmountForOrdinancesUseCase.Params, Long>() {

    data class Params(val ids: List<Long>, val type: DebtType, val partialAmount: Long)

    override fun execute(params: Params): s_2<Long> =
        api.getAmountForPrepay(params.ids, params.type.value, params.partialAmount)
            .o { it.commission }
            .observeOnMainSingle()
}
