package ru.syredex.android.payment.entities

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.Person

/**
 * The debts being paid and how: the fine ([invoiceIds]), order ([finInvoiceIds]) and tax
 * ([taxDocumentIds]) ids, the payer, the amount and commission in kopecks, the payment system and
 * the saved card or saved payment to pay with. [paymentId] is set once the server created the
 * payment, [success] once its status is known, [isPaid] once the server finished it.
 */
@Parcelize
data class PaymentData(
    val invoiceIds: List<Long> = emptyList(),
    val finInvoiceIds: List<Long> = emptyList(),
    val taxDocumentIds: List<Long> = emptyList(),
    val type: DebtType = DebtType.FINE,
    val person: Person = Person(""),
    val amount: Long = 0L,
    val feeAmount: Long = 0L,
    val paymentSystem: String = "",
    val cardId: Long? = null,
    val services: List<String> = emptyList(),
    val merchant: ActiveMerchantsResponse.Merchant? = null,
    val cardToken: String? = null,
    val processParams: List<String>? = null,
    val isTaxIpFssp: Boolean = false,
    val partialAmount: Long = 0L,
    val from: String = "",
    val recurringId: Long? = null,
    val isSaveCard: Boolean? = null,
    val usePseudoNative: Boolean? = null,
    val useBonuses: Boolean = false,
    val bonuses: List<String> = emptyList(),
    val banks: List<Bank> = emptyList(),
    val uin: String = "",
    val basketId: Long = 0L,
    val success: Boolean? = null,
    val isPaid: Boolean = false,
    var paymentId: Long = 0L,
    var token: String? = null,
    var paymentMethod: String? = null,
) : Parcelable {

    /** The form in which the prepay screen builds it: the chosen debts, the payer, the sums of fines and of orders, the commission. */
    constructor(
        fines: List<Long>,
        orders: List<Long>,
        taxes: List<Long>,
        debtType: DebtType,
        person: Person,
        summary: Long,
        order: Long,
        cardToken: String,
        merchant: ActiveMerchantsResponse.Merchant?,
        processParams: List<String>,
        taxIPFSSP: Boolean,
        partialPayment: Long,
        source: String,
        cardId: Long?,
        saveCard: Boolean?,
        banks: List<Bank>,
        fee: Long,
    ) : this(
        invoiceIds = fines, finInvoiceIds = orders, taxDocumentIds = taxes, type = debtType, person = person,
        amount = summary + order, feeAmount = fee, paymentSystem = merchant?.paymentSystem.orEmpty(), cardId = cardId,
        merchant = merchant, cardToken = cardToken, processParams = processParams, isTaxIpFssp = taxIPFSSP,
        partialAmount = partialPayment, from = source, isSaveCard = saveCard, banks = banks,
    )

    @IgnoredOnParcel
    val debtType: DebtType get() = type

    @IgnoredOnParcel
    val isFssp: Boolean get() = isTaxIpFssp

    @IgnoredOnParcel
    val paySystem: String get() = paymentSystem

    /** What the payer pays: the debts and the commission. */
    @IgnoredOnParcel
    val totalAmount: Long get() = amount + feeAmount

    @IgnoredOnParcel
    val gateway: String get() = merchant?.gateway.orEmpty()

    @IgnoredOnParcel
    val gatewayMerchantId: String get() = merchant?.gatewayMerchantId.orEmpty()

    /** The kinds of debts that a payment's ids name. */
    enum class ItemType { FINE, ORDER, TAX }

    /** The kinds of documents that a payment's debts are found on. */
    enum class DocumentType { FINE, ORDER, TAX }
}
