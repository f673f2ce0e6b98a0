/*
 * Combines the loaded inputs into prepay screen state and stores the cards, payment types,
 * details, availability flag and SBP banks on the presenter. It then copies each recurring item's
 * amount, discount and penalty from the result by id. Next it prunes the shared selection so that
 * only paid ids remain, and caps that selection. Finally it flags every item's selected,
 * selectable and payable state and returns the items with the result and the total.
 */
package ru.syredex.android.prepay

import W6.u_2
import paymentitems.PaymentItem
import app.garberex.GarbeRex
import kotlin.jvm.internal.Ref
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import w6.h_2

class PaymentInfoCombiner(
    private val presenter: PrepayPresenter,
    private val result: GetPaymentInfoUseCase.PaymentInfoResult,
    private val selectedIds: Ref.ObjectRef<MutableList<Long>>,
) : h_2<List<PaymentItem>, PaymentRecurringInfoResponse, PrepayModel.PaymentDetails, Boolean, List<GarbeRex>, u_2<List<PaymentItem>, GetPaymentInfoUseCase.PaymentInfoResult, Long>> {

    override fun a(
        recurring: List<PaymentItem>,
        data: PaymentRecurringInfoResponse,
        details: PrepayModel.PaymentDetails,
        signIsAvailable: Boolean,
        sbpBanks: List<GarbeRex>,
    ): u_2<List<PaymentItem>, GetPaymentInfoUseCase.PaymentInfoResult, Long> {
        presenter.googlePayAvailable = signIsAvailable
        presenter.paymentTypes = result.paymentTypes
        presenter.bankCards = data.cards?.toMutableList()
        presenter.paymentDetails = details
        presenter.sbpBanks = sbpBanks

        // If result.amounts repeats an id, associate keeps the last entry for that id.
        val amountsMap = result.amounts.associate { it.id to it.amount }
        val amountDiscountsMap = result.amounts.associate { it.id to it.discount }
        val amountPenaltiesMap = result.amounts.associate { it.id to it.penalty }

        recurring.forEach {
            // An id missing from amounts falls back to the item's own fineAmount, so id 7 with
            // fineAmount 500 gets 500, while discount and penalty become null.
            it.amount = amountsMap[it.id] ?: it.fineAmount
            it.discount = amountDiscountsMap[it.id]
            it.penalty = amountPenaltiesMap[it.id]
        }
        val total = result.total

        // This mutates the caller's shared Ref, and it runs before the cap so that only valid ids
        // count toward the 99.
        selectedIds.element.retainAll(result.paidIds)
        // No more than 99 items stay selected
        if (selectedIds.element.size > 99) {
            selectedIds.element = selectedIds.element.subList(0, 99)
        }

        return u_2(
            recurring.map {
                it.apply {
                    // The selection is read after pruning, so a stale id never marks an item
                    // selected; apply changes and returns the same item objects.
                    isSelected = selectedIds.element.contains(it.id)
                    isSelectable = result.paidIds.contains(it.id)
                    isPayable = it.isAmountValid && it.isNotPaid && it.isNotBlocked
                }
            },
            result,
            total
        )
    }
}
