package ru.syredex.android.prepay

import android.content.SharedPreferences
import api.ApiService
import kotlinx.coroutines.runBlocking
import paymentitems.PaymentItem
import paymentrequests.PaymentRequest
import payment.GetRecurringCardsUseCase
import r6.s_2
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.FineResponse
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.adapter.viewobjects.PaymentVO
import ru.syredex.android.prepay.entity.PayeeInfo
import java.util.concurrent.ConcurrentHashMap
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import result.orThrow

/**
 * The prepay screen's data: the debts as payment items, the payment request of the chosen ids, the
 * screen's texts and the saved cards.
 */
class PrepayModel(
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase,
    private val api: ApiService,
    private val preferences: SharedPreferences,
) {

    /** The fines and taxes as the server last gave them, by id. */
    private val fines = ConcurrentHashMap<Long, FineResponse.Fine>()
    private val taxes = ConcurrentHashMap<Long, Tax>()

    /** An order as a payment item: the order's number and amount, on the document of the fine it was issued for. */
    fun toPaymentItem(order: Order): PaymentItem =
        PaymentItem(
            order.id,
            PaymentData.DocumentType.ORDER,
            order.number,
            order.fine()?.number,
            order.amount,
            null,
            false,
        )

    /** The request of a payment of the chosen debts; ids that aren't numbers are left out. */
    fun createPaymentRequest(ids: List<Any?>): PaymentRequest =
        PaymentRequest(ids.mapNotNull { (it as? Number)?.toLong() })

    /** The saved cards of the user, for fines and taxes alike; none where they can't be loaded. */
    fun getRecurringCards(): List<PaymentRecurringInfoResponse.BankCard> =
        getRecurringCardsUseCase.fetchCards(GetRecurringCardsUseCase.Params(isTax = null, availablePaymentSystems = null))
            .blockingGet().orEmpty()

    /** The unpaid fines that the server finds on every document of the user (no orders: the server lists none). */
    fun getAllDebts(): s_2<Pair<List<Order>, List<Fine>>> = debtsOf("all", 0L)

    fun getCarDebts(carId: Long): s_2<Pair<List<Order>, List<Fine>>> = debtsOf("car", carId)

    fun getDriverLicenseDebts(documentId: Long): s_2<Pair<List<Order>, List<Fine>>> = debtsOf("dl", documentId)

    fun getInnDebts(documentId: Long): s_2<Pair<List<Order>, List<Fine>>> = debtsOf("inn", documentId)

    private fun debtsOf(type: String, id: Long): s_2<Pair<List<Order>, List<Fine>>> = s_2.l {
        val list = runBlocking { api.getFineList(id, type, FINE_LIST_VERSION) }.orThrow().fines
        list.forEach { fines[it.id] = it }
        val now = System.currentTimeMillis()
        Pair(emptyList<Order>(), list.filterNot { it.isPaid }.map { it.toFine(now) })
    }

    /** What the fines [fineIds] and orders [orderIds] owe now, and how many of them owe anything. */
    fun getDocumentTotals(fineIds: List<Long>, orderIds: List<Long>): s_2<Pair<Long, Int>> =
        syncDebts(orderIds, fineIds).o { loaded ->
            val now = System.currentTimeMillis()
            val orderAmounts = orderIds.map { id -> runBlocking { api.getOrder(id) }.orThrow() }
                .filterNot { it.isPaid }.map { it.amount }
            val owing = (loaded.map { it.toFine(now).amount } + orderAmounts).filter { it > 0L }
            Pair(owing.sum(), owing.size)
        }

    /** Loads the fines [fineIds] from the server again (the orders are read afresh by getOrderItems). */
    fun syncDebts(orderIds: List<Long>, fineIds: List<Long>): s_2<List<FineResponse.Fine>> = s_2.l {
        fineIds.map { id -> api.getFineInfo(id).blockingGet().fine.also { fines[id] = it } }
    }

    /** The fines [fineIds] as loaded last, as payment rows: a paid one can't be chosen. */
    fun getFineItems(fineIds: List<Long>): s_2<List<PaymentVO>> = s_2.l {
        val now = System.currentTimeMillis()
        fineIds.mapNotNull { fines[it] }.map { fine ->
            PaymentVO(
                fine.id,
                PaymentData.ItemType.FINE,
                fine.description.ifEmpty { fine.article }.ifEmpty { fine.uin },
                fine.uin,
                fine.toFine(now).amount,
                isSelected = !fine.isPaid,
                isAvailable = !fine.isPaid,
            )
        }
    }

    /** The orders [orderIds] as the server has them now, as payment rows: a paid one can't be chosen. */
    fun getOrderItems(orderIds: List<Long>): s_2<List<PaymentVO>> = s_2.l {
        orderIds.map { id ->
            val order = runBlocking { api.getOrder(id) }.orThrow()
            PaymentVO(
                order.id,
                PaymentData.ItemType.ORDER,
                order.description.ifEmpty { order.number },
                order.number,
                order.amount,
                isSelected = !order.isPaid,
                isAvailable = !order.isPaid,
            )
        }
    }

    /** Loads the taxes [taxIds] from the server again. */
    fun syncTaxes(taxIds: List<Long>): s_2<List<Tax>> = s_2.l {
        taxIds.map { id -> api.getTaxInfoRx(id.toString()).blockingGet().tax.also { taxes[id] = it } }
    }

    /** The taxes [taxIds] as payment rows, each owing what is left unpaid, or [partialAmount] where given. */
    fun getTaxItems(taxIds: List<Long>, partialAmount: Long?): s_2<List<PaymentVO>> = s_2.l {
        taxIds.mapNotNull { taxes[it] }.map { tax ->
            val payable = tax.status == Tax.Status.NOT_PAID || tax.status == Tax.Status.PAID_PARTIALLY
            PaymentVO(
                tax.id,
                PaymentData.ItemType.TAX,
                tax.title,
                tax.number ?: tax.id.toString(),
                partialAmount ?: (tax.amount - tax.paidAmount).coerceAtLeast(0L),
                isSelected = payable,
                isAvailable = payable,
            )
        }
    }

    /** The ids of the taxes still to pay that were found by [document]. */
    fun getTaxIdsByDocument(document: Tax.Document): s_2<List<Long>> = pendingTaxIds { it.document == document }

    /** The ids of every tax still to pay. */
    fun getAllTaxIds(): s_2<List<Long>> = pendingTaxIds { true }

    private fun pendingTaxIds(filter: (Tax) -> Boolean): s_2<List<Long>> = s_2.l {
        runBlocking { api.getTaxesList("all") }.orThrow().taxes
            .filter { it.status == Tax.Status.NOT_PAID || it.status == Tax.Status.PAID_PARTIALLY }
            .filter(filter)
            .onEach { taxes[it.id] = it }
            .map { it.id }
    }

    /** The ways of paying that the server offers for these debts. */
    fun getPaymentTypes(type: DebtType, payees: List<PayeeInfo>): s_2<PaymentTypesModel.PaymentTypes> =
        s_2(PaymentTypesModel(api).getPaymentTypes())

    /** The server sets none of the screen's texts: the app's own stand. */
    fun getPaymentTexts(): s_2<PaymentTexts> = s_2.n(PaymentTexts())

    /** Keeps the way of paying that the user chose for this provider and debt type, to offer it first next time. */
    fun <M : Enum<M>> savePaymentMethod(provider: String, type: DebtType, method: M) {
        preferences.edit().putString(methodKey(provider, type), method.name).apply()
    }

    /** The way of paying saved for this provider and debt type; a new card (NOTHING chosen) where none is. */
    inline fun <reified M : Enum<M>> getSavedPaymentMethod(provider: String, type: DebtType): M {
        val saved = savedPaymentMethodName(provider, type)
        return enumValues<M>().find { it.name == saved } ?: enumValues<M>().first { it.name == NO_SAVED_METHOD }
    }

    fun savedPaymentMethodName(provider: String, type: DebtType): String? = preferences.getString(methodKey(provider, type), null)

    private fun methodKey(provider: String, type: DebtType) = "pref_payment_method_${provider}_${type.value}"

    /** The screen's texts that the server may set; empty ones give way to the app's own. */
    data class PaymentTexts(
        val fineTitle: String? = null,
        val taxTitle: String? = null,
        val fineSubtitle: String? = null,
        val taxSubtitle: String? = null,
        val fineLinkText: String? = null,
        val taxLinkText: String? = null,
        val description: String? = null,
    )

    /** The payment's details that a combining of the prepay screen's data hands to the presenter; the server sends none. */
    class PaymentDetails

    companion object {
        private const val FINE_LIST_VERSION = "1"
        const val NO_SAVED_METHOD = "NOTHING"
    }
}
