package usecase

import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import r6.s_2
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.network.response.SbpBanksResponse
import ru.syredex.android.prepay.entity.PrepayUrlResponse

/**
 * The prepay page of the chosen debts (fines, orders or tax documents, with a partial amount) and,
 * beside it, the banks that pay by SBP, loaded together.
 */
class GetPrepayUrlAndSpbBanksUseCase(private val api: ApiService) :
    BaseParamsUseCase<GetPrepayUrlAndSpbBanksUseCase.Params, GetPrepayUrlAndSpbBanksUseCase.PrepayInfo>() {

    data class Params(
        val ids: List<Long>,
        val finInvoiceIds: List<Long>,
        val taxDocumentIds: List<Long>,
        val type: DebtType,
        val amount: Long?,
        val payAllTaxes: Boolean,
        val taxDocument: Tax.Document?,
    )

    data class PrepayInfo(val url: String, val banks: List<Bank>)

    override fun execute(params: Params): s_2<PrepayInfo> {
        // A fine's page takes its fines and orders; a tax's page takes the tax documents.
        val ids = when (params.type) {
            DebtType.FINE -> params.ids + params.finInvoiceIds
            DebtType.TAX -> params.taxDocumentIds
        }
        val page: Single<PrepayUrlResponse> = api.getPrepayUrls(ids, params.type.value, params.amount ?: 0L)
        val banks: Single<SbpBanksResponse> = api.getSbpBanks()
        return s_2(Single.zip(page, banks, BiFunction { url: PrepayUrlResponse, sbp: SbpBanksResponse ->
            PrepayInfo(url.url, sbp.banks)
        })).observeOnMainSingle()
    }
}
