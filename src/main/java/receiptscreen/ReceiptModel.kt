package receiptscreen

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse

/** The payment order (receipt) of a paid debt: asking the server to send it, and how its file stands. */
class ReceiptModel(private val api: ApiService) {

    /** Asks the server to send the payment order of the debt [id]. */
    suspend fun sendInvoice(id: Long, type: DebtType): ApiResult<Exception, Unit> = api.getPaymentOrderFile(id, type.value)

    /** 0 where the payment order is ready to send, 1 while it is processed, 2 where there is none. */
    suspend fun getPaymentOrderFileStatus(id: Long, type: DebtType): ApiResult<Exception, PaymentOrderFileStatusResponse> =
        api.getPaymentOrderFileStatus(id, type.value)
}
