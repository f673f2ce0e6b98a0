package ru.syredex.android.prepay.usecase

import android.os.Parcelable
import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import io.reactivex.Single
import kotlinx.parcelize.Parcelize
import r6.s_2
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.PayeeInfo
import ru.syredex.android.prepay.entity.Person

/**
 * What paying the chosen debts takes: the payment system and the ways of paying it allows, the
 * payer, the recipients, the sums and the wallet merchants. A result handed in (from an earlier
 * screen) is used as it is, unless the screen reloads after a preload.
 */
class GetPaymentInfoUseCase(private val api: ApiService) :
    BaseParamsUseCase<GetPaymentInfoUseCase.Params, GetPaymentInfoUseCase.PaymentInfoResult>() {

    data class Params(
        val ids: List<Long>,
        val type: DebtType,
        val partialAmount: Long?,
        val result: PaymentInfoResult?,
        val fromPreload: Boolean,
    )

    override fun execute(params: Params): s_2<PaymentInfoResult> {
        val known = params.result
        if (known != null && !params.fromPreload) return s_2.n(known)
        val type = params.type.value
        val system = api.getPaymentSystemForOrdinances(params.ids, mapOf("type" to type))
        val source = system.flatMap { provider ->
            Single.zip(
                api.getFio(params.ids, type),
                api.getPayeeInfo(params.ids.joinToString(","), type),
                api.getAmountForPrepay(params.ids, type, params.partialAmount ?: 0L),
                api.getMobileMerchants(provider.provider, type),
            ) { fio, payees, amounts, merchants ->
                val payer = if (fio.lastName.isNullOrBlank()) null
                else Person(fio.lastName, fio.firstName.orEmpty(), fio.middleName.orEmpty(), fio.isOwner)
                PaymentInfoResult(
                    provider = provider.provider,
                    payer = payer,
                    payees = payees.payees,
                    commission = amounts.commission,
                    totalAmount = amounts.total,
                    merchants = merchants.merchants,
                    paymentTypes = PaymentTypesModel.PaymentTypes(
                        provider.paymentTypes.mapNotNull { name -> PaymentType.entries.find { it.name == name } },
                        emptyList(),
                    ),
                    amounts = amounts.amounts.map { Amount(it.id, it.amount, it.discount, it.penalty) },
                    paidIds = amounts.paidIds,
                )
            }
        }
        return s_2(source).observeOnMainSingle()
    }

    /** The payment's facts; amounts in kopecks, [totalAmount] with the [commission]. */
    @Parcelize
    data class PaymentInfoResult(
        val provider: String,
        val payer: Person?,
        val payees: List<PayeeInfo>,
        val commission: Long,
        val totalAmount: Long,
        val merchants: List<ActiveMerchantsResponse.Merchant>,
        val paymentTypes: PaymentTypesModel.PaymentTypes,
        val amounts: List<Amount> = emptyList(),
        val paidIds: List<Long> = emptyList(),
        val details: List<String> = emptyList(),
    ) : Parcelable {
        /** The total to pay, with the commission. */
        val total: Long get() = totalAmount
    }

    /** One debt's amount to pay, with its discount and penalty (kopecks). */
    @Parcelize
    data class Amount(val id: Long, val amount: Long, val discount: Long?, val penalty: Long?) : Parcelable
}
