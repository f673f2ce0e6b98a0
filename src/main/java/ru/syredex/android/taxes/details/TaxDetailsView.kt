/*
 * Declares each command the tax details presenter sends to its screen, and how Moxy keeps it for
 * views that attach later. AddToEndSingle methods describe lasting state: only the newest call of
 * each is kept and handed again to a new or recreated view. OneExecution methods are events such
 * as navigation, dialogs and fades: each is delivered once, and when no view is attached it waits
 * for the next one.
 */
package ru.syredex.android.taxes.details

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter

/** The tax details screen: the tax, its statuses and details, its pay buttons and the dialogs around them. */
interface TaxDetailsView : MvpView {

    /**
     * Replaced as a whole on each call; the presenter sends title, text and number rows.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDetails(items: List<Any>)

    /**
     * The presenter passes its united-account flag and then its incorrect-data flag.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateTaxState(details: Boolean, statuses: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateStatuses(items: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWithFade()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideWithFade()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPaymentDescription(amountTitle: WidgetText?, amountText: WidgetText?, totalAmountText: WidgetText?, link: String?)

    /**
     * amount is in hundredths; the presenter passes either the whole remainder or a positive part
     * the user chose.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPrepay(paymentType: PaymentType, debtId: Long, combined: Boolean, amount: Long, openFrom: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPrepayPartial(paymentType: PaymentType, debtId: Long, combined: Boolean, openFrom: String)

    /**
     * amount is the remaining sum in hundredths, not yet formatted.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDocumentInfo(docName: String, typeText: String, amount: Long, hasIncorrectData: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPaidByServiceVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPaidByServiceExpanded(expanded: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBanners(banners: List<Any>)

    /**
     * Unlike setDocumentInfo, amount arrives already formatted as text, such as 1000.50.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPaymentStatus(
        payStatusText: String,
        payStatusColor: Int,
        numberText: String,
        numberColor: Int,
        title: String,
        amount: String,
        hasIncorrectData: Boolean,
    )

    /**
     * Has its own tag, so it and showPayButtons can both stay recorded; whichever was issued last
     * comes later in the queue and is applied last.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hidePayButtons()

    /** The pay buttons; the view hands [combined] to them as their loading state. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPayButtons(@StringRes title: Int, totalAmount: Long, paymentTypes: PaymentTypesModel.PaymentTypes, combined: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainTaxes()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDeepLink(deeplinkUrl: String)

    /**
     * Stays recorded once sent, so a recreated view shows the menu again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMenuAction()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNotEnoughDataDialog(args: NotEnoughDataArgs)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showIncorrectDataDialog(args: IncorrectDataArgs)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(@StringRes messageRes: Int)

    /**
     * Asks whether to go on while a payment is in progress; the presenter's onConfirmAccepted
     * handles the yes.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCancelConfirm()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRemoveConfirm(@StringRes messageRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCopyDialog(valueToCopy: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPartialPayInfo()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTaxStatusResult(tax: Tax, status: Tax.Status)

    /**
     * The presenter sends the remaining amount and zero.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPartialPayResult(totalAmount: Long, paidAmount: Long)

    /**
     * The tax details presenter always passes false for isBinding.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMoveToPaidDialog(isBinding: Boolean, tax: MoveToPaidTaxPresenter.TaxInfo)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openReceipt(debtId: Long, fileUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgressDialog()

    /**
     * One-shot, so a failure is not shown again to a recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(error: Error)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun releaseAnimation()
}
