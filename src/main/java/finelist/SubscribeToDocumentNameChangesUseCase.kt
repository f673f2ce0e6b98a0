package finelist

import api.ApiService
import app.usecase.BaseFlowableUseCase
import io.reactivex.Flowable
import kotlinx.coroutines.rx3.rxSingle
import result.ApiResult
import sync.FineSyncModel

/**
 * Tells when one of the user's documents that fines are searched on got another name (a car):
 * each time the fines are asked to sync, the documents' names are read from the server again, and a
 * value comes when they differ from the last read.
 */
class SubscribeToDocumentNameChangesUseCase(
    private val api: ApiService,
    private val fineSyncModel: FineSyncModel,
) : BaseFlowableUseCase<Unit>() {

    override fun execute(): Flowable<Unit> =
        v7.f_2.b(fineSyncModel.syncRequests)
            .startWith(false)
            .concatMapMaybe { names().toMaybe().onErrorComplete() }
            .distinctUntilChanged()
            .skip(1)
            .map { }

    private fun names() = rxSingle {
        when (val result = api.getFineDocuments()) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data.transports.map { it.id to it.name }
        }
    }
}
