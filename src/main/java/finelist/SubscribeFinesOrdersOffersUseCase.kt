package finelist

import api.ApiService
import app.usecase.BaseParamsFlowableUseCase
import finesdata.FinesData
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx3.rxSingle
import result.ApiResult
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.fines.pager.FineTabItem
import sync.FineSyncModel

/**
 * The debts of one fines tab, read from the server: once when subscribed, and again each time the
 * fines are asked to sync (FineSyncModel). Each load reports its state to FineSyncModel: the ALL
 * tab as the whole list's state, a car's or driver licence's tab as that document's own.
 */
class SubscribeFinesOrdersOffersUseCase(
    private val api: ApiService,
    private val fineSyncModel: FineSyncModel,
) : BaseParamsFlowableUseCase<FineTabItem, SubscribeFinesOrdersOffersUseCase.Result>() {

    /**
     * One load: the tab's debts, how many of the user's cars wait for their registration certificate
     * ([pendingCount]), whether anything can be paid, whether it came from a cache, and the tab's
     * offer (null: none).
     */
    data class Result(
        val finesData: FinesData,
        val pendingCount: Int,
        val isPaymentAvailable: Boolean,
        val isCached: Boolean,
        val contextOffer: ContextOffer?,
    )

    override fun execute(params: FineTabItem): Flowable<Result> =
        v7.f_2.b(fineSyncModel.syncRequests)
            .startWith(false)
            .switchMapMaybe { load(params).toMaybe().onErrorResumeNext(Maybe.empty()) }

    private fun load(tab: FineTabItem): Single<Result> = rxSingle {
        report(tab, FineSyncModel.State.Syncing)
        val id = if (tab.type == FineTabItem.Type.ALL) 0L else tab.id
        val fines = when (val result = api.getFineList(id, tab.type.name.lowercase(), VERSION)) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data.fines
        }
        val pending = when (val documents = api.getFineDocuments()) {
            is ApiResult.Failure -> throw documents.error
            is ApiResult.Success -> documents.data.transports.count { it.sts == null }
        }
        val data = FinesData.of(fines, System.currentTimeMillis())
        Result(data, pending, data.hasPayableDebts, isCached = false, contextOffer = null)
    }.doOnSuccess { report(tab, FineSyncModel.State.Synced()) }
        .doOnError { report(tab, FineSyncModel.State.Failed) }

    private fun report(tab: FineTabItem, state: FineSyncModel.State) {
        fineSyncModel.setSyncState(
            when (tab.type) {
                FineTabItem.Type.CAR -> FineSyncModel.State.PerTab(mapOf(tab.id to state), emptyMap())
                FineTabItem.Type.DL -> FineSyncModel.State.PerTab(emptyMap(), mapOf(tab.id to state))
                else -> state
            }
        )
    }

    private companion object {
        const val VERSION = "1"
    }
}
