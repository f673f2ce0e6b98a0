package paydata

import api.ApiService
import app.usecase.BaseParamsUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import r6.s_2
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentTypesModel

/**
 * What paying one debt needs: the ways of paying that the server offers, and whether the debt can
 * be paid now (a fine that is paid already, or owes nothing, can't). Answers on the main thread.
 */
class GetPayDataUseCase(
    private val apiService: ApiService,
    private val paymentTypesModel: PaymentTypesModel,
) : BaseParamsUseCase<GetPayDataUseCase.PayDataRequest, GetPayDataUseCase.PayData>() {

    override fun execute(params: PayDataRequest): s_2<PayData> {
        val payable: Single<Boolean> = if (params.type == DebtType.FINE) {
            apiService.getFineInfo(params.id).map { response ->
                !response.fine.isPaid && response.fine.totalAmount > response.fine.paidAmount
            }
        } else {
            Single.just(true)
        }
        return s_2(
            Single.zip(paymentTypesModel.getPaymentTypes(), payable) { types, isPayable ->
                PayData(types, isPayable && types.types.isNotEmpty())
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    data class PayDataRequest(val id: Long, val type: DebtType)

    data class PayData(val paymentTypes: PaymentTypesModel.PaymentTypes, val isEnabled: Boolean)
}
