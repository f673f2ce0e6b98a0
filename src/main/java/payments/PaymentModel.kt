package payments

import api.ApiService
import io.reactivex.Single
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import r6.s_2
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentResponse
import sync.FineSyncModel
import sync.TaxSyncModel

/** Creates payments on the server: by a new card, a saved card or a wallet's token; finishes one that the bank confirmed later. */
class PaymentModel(
    private val api: ApiService,
    private val getPaymentStatus: GetPaymentStatusAndFinishPaymentUseCase,
    private val fineSyncModel: FineSyncModel,
    private val taxSyncModel: TaxSyncModel,
) {

    /** The payment of [data]'s debts; the server decides at once for a saved card or a token, else gives the card page. */
    fun createPayment(data: PaymentData): s_2<PaymentResponse> =
        api.createPaymentOrder(data.debtIds(), data.toPaymentParams())

    /** Whether the payment [id] of [type] debts is paid: once the bank confirmed it, it is finished and the debts' lists load again. */
    fun finishIfPaid(id: Int, type: DebtType): Single<Boolean> =
        getPaymentStatus.execute(GetPaymentStatusAndFinishPaymentUseCase.Params(id, type)).map { status ->
            (status is GetPaymentStatusAndFinishPaymentUseCase.Status.Success).also { paid ->
                if (paid) syncDebts(type)
            }
        }

    /** A payment of [type] debts was made: their lists load again from the server. */
    fun syncDebts(type: DebtType) = if (type == DebtType.TAX) taxSyncModel.sync() else fineSyncModel.sync()
}

/** The ids of the debts that [this] pays: its taxes, or its orders and fines. */
fun PaymentData.debtIds(): List<Long> = taxDocumentIds + finInvoiceIds + invoiceIds

/** The form fields of a payment request, besides the debts' ids. */
fun PaymentData.toPaymentParams(): Map<String, Any> {
    val params = mutableMapOf<String, Any>(
        "type" to type.value,
        "amount" to amount,
        "partialAmount" to partialAmount,
        "paymentSystem" to paymentSystem,
        "payer" to listOf(person.lastName, person.firstName, person.middleName).filter { it.isNotBlank() }.joinToString(" "),
        "from" to from,
    )
    cardId?.let { params["cardId"] = it }
    recurringId?.let { params["recurringId"] = it }
    isSaveCard?.let { params["saveCard"] = it }
    token?.let { params["token"] = it }
    paymentMethod?.let { params["paymentMethod"] = it }
    return params
}
