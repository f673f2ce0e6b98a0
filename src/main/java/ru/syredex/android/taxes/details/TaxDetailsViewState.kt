/*
 * Records every TaxDetailsView call as a command object and forwards it to the attached views, so
 * Moxy can bring views that attach later up to date. Each method builds its command, lets
 * viewCommands.beforeApply place it in the queue according to its strategy, returns early when no
 * view is attached, and otherwise calls the same method on each view before calling afterApply.
 * AddToEndSingle commands replace an older one with the same tag and stay queued. OneExecution
 * commands are removed by afterApply, or wait in the queue until a view attaches. The tags and
 * strategies here match the annotations in TaxDetailsView.
 */
package ru.syredex.android.taxes.details

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter

/** Replays the commands of TaxDetailsView to its views, by each command's strategy. */
class TaxDetailsViewState : MvpViewState<TaxDetailsView>(), TaxDetailsView {

    override fun showDetails(items: List<Any>) {
        // The command keeps the arguments, so the list can be applied later to a view that is not
        // attached now.
        val command = ShowDetailsCommand(items)
        // beforeApply comes first so the command is recorded even with no view; for AddToEndSingle
        // it also drops the older showDetails command.
        viewCommands.beforeApply(command)
        // With no view attached, recording the command is all that happens; it runs when a view
        // attaches.
        if (hasNotView()) return
        // Attached views get the call directly here, not through the command.
        for (view in views) view.showDetails(items)
        // For this strategy afterApply leaves the command queued, which is how a recreated view
        // gets the list back.
        viewCommands.afterApply(command)
    }

    /**
     * Being inner, the command belongs to this view state; apply is what the queue runs on replay,
     * with the kept items.
     */
    inner class ShowDetailsCommand(val items: List<Any>) :
        ViewCommand<TaxDetailsView>("showDetails", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showDetails(items)
    }

    /**
     * Both flags travel in one command, so a replay restores them as a pair.
     */
    override fun updateTaxState(details: Boolean, statuses: Boolean) {
        val command = UpdateTaxStateCommand(details, statuses)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateTaxState(details, statuses)
        viewCommands.afterApply(command)
    }

    /**
     * The tag updateTaxState is what AddToEndSingle compares when it drops the older command.
     */
    inner class UpdateTaxStateCommand(val details: Boolean, val statuses: Boolean) :
        ViewCommand<TaxDetailsView>("updateTaxState", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.updateTaxState(details, statuses)
    }

    /**
     * Only the latest status list survives in the queue, whatever came before.
     */
    override fun updateStatuses(items: List<Any>) {
        val command = UpdateStatusesCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateStatuses(items)
        viewCommands.afterApply(command)
    }

    /**
     * apply hands the kept list to the view being restored.
     */
    inner class UpdateStatusesCommand(val items: List<Any>) :
        ViewCommand<TaxDetailsView>("updateStatuses", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.updateStatuses(items)
    }

    /**
     * A fade requested with no view attached waits in the queue and plays once, when a view
     * attaches.
     */
    override fun showWithFade() {
        val command = ShowWithFadeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showWithFade()
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments: the command carries only its tag and strategy.
     */
    inner class ShowWithFadeCommand() :
        ViewCommand<TaxDetailsView>("showWithFade", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showWithFade()
    }

    /**
     * Separate from showWithFade, so both can wait in the queue and run in the order they were
     * issued.
     */
    override fun hideWithFade() {
        val command = HideWithFadeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideWithFade()
        viewCommands.afterApply(command)
    }

    /**
     * After this runs once, afterApply removes it from the queue.
     */
    inner class HideWithFadeCommand() :
        ViewCommand<TaxDetailsView>("hideWithFade", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.hideWithFade()
    }

    /**
     * All four nullable parts are kept as given, so a replay passes the same nulls.
     */
    override fun showPaymentDescription(amountTitle: WidgetText?, amountText: WidgetText?, totalAmountText: WidgetText?, link: String?) {
        val command = ShowPaymentDescriptionCommand(amountTitle, amountText, totalAmountText, link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPaymentDescription(amountTitle, amountText, totalAmountText, link)
        viewCommands.afterApply(command)
    }

    /**
     * A newer payment description replaces this one in the queue.
     */
    inner class ShowPaymentDescriptionCommand(val amountTitle: WidgetText?, val amountText: WidgetText?, val totalAmountText: WidgetText?, val link: String?) :
        ViewCommand<TaxDetailsView>("showPaymentDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showPaymentDescription(amountTitle, amountText, totalAmountText, link)
    }

    /**
     * Opening payment is one-shot: once it reaches the views, afterApply removes it, so a
     * recreated view does not open it a second time.
     */
    override fun openPrepay(paymentType: PaymentType, debtId: Long, combined: Boolean, amount: Long, openFrom: String) {
        val command = OpenPrepayCommand(paymentType, debtId, combined, amount, openFrom)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPrepay(paymentType, debtId, combined, amount, openFrom)
        viewCommands.afterApply(command)
    }

    /**
     * Carries the amount in hundredths together with the debt id and the origin tag.
     */
    inner class OpenPrepayCommand(val paymentType: PaymentType, val debtId: Long, val combined: Boolean, val amount: Long, val openFrom: String) :
        ViewCommand<TaxDetailsView>("openPrepay", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openPrepay(paymentType, debtId, combined, amount, openFrom)
    }

    /**
     * Waits in the queue if no view is attached, then runs once.
     */
    override fun openPrepayPartial(paymentType: PaymentType, debtId: Long, combined: Boolean, openFrom: String) {
        val command = OpenPrepayPartialCommand(paymentType, debtId, combined, openFrom)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPrepayPartial(paymentType, debtId, combined, openFrom)
        viewCommands.afterApply(command)
    }

    /**
     * Carries no amount, unlike OpenPrepayCommand.
     */
    inner class OpenPrepayPartialCommand(val paymentType: PaymentType, val debtId: Long, val combined: Boolean, val openFrom: String) :
        ViewCommand<TaxDetailsView>("openPrepayPartial", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openPrepayPartial(paymentType, debtId, combined, openFrom)
    }

    /**
     * Replaces the earlier document line, so after an incorrect-data report only the flagged line
     * stays queued.
     */
    override fun setDocumentInfo(docName: String, typeText: String, amount: Long, hasIncorrectData: Boolean) {
        val command = SetDocumentInfoCommand(docName, typeText, amount, hasIncorrectData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setDocumentInfo(docName, typeText, amount, hasIncorrectData)
        viewCommands.afterApply(command)
    }

    /**
     * The amount kept here is raw hundredths, formatted by the view.
     */
    inner class SetDocumentInfoCommand(val docName: String, val typeText: String, val amount: Long, val hasIncorrectData: Boolean) :
        ViewCommand<TaxDetailsView>("setDocumentInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.setDocumentInfo(docName, typeText, amount, hasIncorrectData)
    }

    /**
     * Only the latest visibility is kept, so a reload that changes the status corrects a recreated
     * view too.
     */
    override fun setPaidByServiceVisible(visible: Boolean) {
        val command = SetPaidByServiceVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setPaidByServiceVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * apply restores the visibility flag on the view being restored.
     */
    inner class SetPaidByServiceVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxDetailsView>("setPaidByServiceVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.setPaidByServiceVisible(visible)
    }

    /**
     * The presenter holds the expanded flag; this command lets a new view show the same state.
     */
    override fun setPaidByServiceExpanded(expanded: Boolean) {
        val command = SetPaidByServiceExpandedCommand(expanded)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setPaidByServiceExpanded(expanded)
        viewCommands.afterApply(command)
    }

    /**
     * Replaced by each toggle, so the queue holds one expanded value at most.
     */
    inner class SetPaidByServiceExpandedCommand(val expanded: Boolean) :
        ViewCommand<TaxDetailsView>("setPaidByServiceExpanded", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.setPaidByServiceExpanded(expanded)
    }

    /**
     * The list arrives already filtered by the presenter and is kept as is.
     */
    override fun showBanners(banners: List<Any>) {
        val command = ShowBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBanners(banners)
        viewCommands.afterApply(command)
    }

    /**
     * Later banners replace earlier ones in the queue.
     */
    inner class ShowBannersCommand(val banners: List<Any>) :
        ViewCommand<TaxDetailsView>("showBanners", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showBanners(banners)
    }

    /**
     * Seven values travel together, so a replay restores the whole header in one call.
     */
    override fun setPaymentStatus(payStatusText: String, payStatusColor: Int, numberText: String, numberColor: Int, title: String, amount: String, hasIncorrectData: Boolean) {
        val command = SetPaymentStatusCommand(payStatusText, payStatusColor, numberText, numberColor, title, amount, hasIncorrectData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setPaymentStatus(payStatusText, payStatusColor, numberText, numberColor, title, amount, hasIncorrectData)
        viewCommands.afterApply(command)
    }

    /**
     * Kept only for the united account, the one case where the presenter sends it.
     */
    inner class SetPaymentStatusCommand(val payStatusText: String, val payStatusColor: Int, val numberText: String, val numberColor: Int, val title: String, val amount: String, val hasIncorrectData: Boolean) :
        ViewCommand<TaxDetailsView>("setPaymentStatus", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.setPaymentStatus(payStatusText, payStatusColor, numberText, numberColor, title, amount, hasIncorrectData)
    }

    /**
     * hidePayButtons and showPayButtons have different tags, so neither removes the other; the one
     * issued last sits later in the queue and is applied last.
     */
    override fun hidePayButtons() {
        val command = HidePayButtonsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hidePayButtons()
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; its tag alone lets a newer hide replace an older one.
     */
    inner class HidePayButtonsCommand() :
        ViewCommand<TaxDetailsView>("hidePayButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.hidePayButtons()
    }

    /**
     * The payment types are held in the command, so a replay shows the types that were loaded when
     * it was sent.
     */
    override fun showPayButtons(title: Int, totalAmount: Long, paymentTypes: PaymentTypesModel.PaymentTypes, combined: Boolean) {
        val command = ShowPayButtonsCommand(title, totalAmount, paymentTypes, combined)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayButtons(title, totalAmount, paymentTypes, combined)
        viewCommands.afterApply(command)
    }

    /**
     * combined is passed through to the view unchanged.
     */
    inner class ShowPayButtonsCommand(val title: Int, val totalAmount: Long, val paymentTypes: PaymentTypesModel.PaymentTypes, val combined: Boolean) :
        ViewCommand<TaxDetailsView>("showPayButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showPayButtons(title, totalAmount, paymentTypes, combined)
    }

    /**
     * Navigation to the main taxes list runs once and is not repeated on a recreated view.
     */
    override fun openMainTaxes() {
        val command = OpenMainTaxesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openMainTaxes()
        viewCommands.afterApply(command)
    }

    /**
     * Sent after a successful removal or by goBack from a container screen.
     */
    inner class OpenMainTaxesCommand() :
        ViewCommand<TaxDetailsView>("openMainTaxes", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openMainTaxes()
    }

    /**
     * The link is delivered once, then removed from the queue.
     */
    override fun openDeepLink(deeplinkUrl: String) {
        val command = OpenDeepLinkCommand(deeplinkUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeepLink(deeplinkUrl)
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the URL until the command runs.
     */
    inner class OpenDeepLinkCommand(val deeplinkUrl: String) :
        ViewCommand<TaxDetailsView>("openDeepLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openDeepLink(deeplinkUrl)
    }

    /**
     * Stays queued after it runs, so the menu comes back on a recreated view.
     */
    override fun showMenuAction() {
        val command = ShowMenuActionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMenuAction()
        viewCommands.afterApply(command)
    }

    /**
     * With no arguments, repeated sends leave one command in the queue.
     */
    inner class ShowMenuActionCommand() :
        ViewCommand<TaxDetailsView>("showMenuAction", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showMenuAction()
    }

    /**
     * The dialog opens once; a later view does not get it again.
     */
    override fun showNotEnoughDataDialog(args: NotEnoughDataArgs) {
        val command = ShowNotEnoughDataDialogCommand(args)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNotEnoughDataDialog(args)
        viewCommands.afterApply(command)
    }

    inner class ShowNotEnoughDataDialogCommand(val args: NotEnoughDataArgs) :
        ViewCommand<TaxDetailsView>("showNotEnoughDataDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showNotEnoughDataDialog(args)
    }

    /**
     * Carries the tax id, debt type and report kind to the dialog.
     */
    override fun showIncorrectDataDialog(args: IncorrectDataArgs) {
        val command = ShowIncorrectDataDialogCommand(args)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showIncorrectDataDialog(args)
        viewCommands.afterApply(command)
    }

    /**
     * Removed after its single run.
     */
    inner class ShowIncorrectDataDialogCommand(val args: IncorrectDataArgs) :
        ViewCommand<TaxDetailsView>("showIncorrectDataDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showIncorrectDataDialog(args)
    }

    /**
     * The message is a string resource id.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialogCommand(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorDialog(messageRes)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand(val messageRes: Int) :
        ViewCommand<TaxDetailsView>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showErrorDialog(messageRes)
    }

    /**
     * Asked once per request; a recreated view does not ask again.
     */
    override fun showCancelConfirm() {
        val command = ShowCancelConfirmCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCancelConfirm()
        viewCommands.afterApply(command)
    }

    inner class ShowCancelConfirmCommand() :
        ViewCommand<TaxDetailsView>("showCancelConfirm", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showCancelConfirm()
    }

    /**
     * Carries the message resource for the confirmation text.
     */
    override fun showRemoveConfirm(messageRes: Int) {
        val command = ShowRemoveConfirmCommand(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showRemoveConfirm(messageRes)
        viewCommands.afterApply(command)
    }

    inner class ShowRemoveConfirmCommand(val messageRes: Int) :
        ViewCommand<TaxDetailsView>("showRemoveConfirm", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showRemoveConfirm(messageRes)
    }

    /**
     * The value to copy is kept until a view receives it.
     */
    override fun showCopyDialog(valueToCopy: String) {
        val command = ShowCopyDialogCommand(valueToCopy)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCopyDialog(valueToCopy)
        viewCommands.afterApply(command)
    }

    inner class ShowCopyDialogCommand(val valueToCopy: String) :
        ViewCommand<TaxDetailsView>("showCopyDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showCopyDialog(valueToCopy)
    }

    /**
     * One-shot, so the partial-pay info opened on the first render does not reopen on rotation.
     */
    override fun showPartialPayInfo() {
        val command = ShowPartialPayInfoCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPartialPayInfo()
        viewCommands.afterApply(command)
    }

    inner class ShowPartialPayInfoCommand() :
        ViewCommand<TaxDetailsView>("showPartialPayInfo", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showPartialPayInfo()
    }

    /**
     * Holds the whole Tax and the tapped status.
     */
    override fun showTaxStatusResult(tax: Tax, status: Tax.Status) {
        val command = ShowTaxStatusResultCommand(tax, status)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTaxStatusResult(tax, status)
        viewCommands.afterApply(command)
    }

    inner class ShowTaxStatusResultCommand(val tax: Tax, val status: Tax.Status) :
        ViewCommand<TaxDetailsView>("showTaxStatusResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showTaxStatusResult(tax, status)
    }

    /**
     * Amounts in hundredths: the remainder and what was paid.
     */
    override fun showPartialPayResult(totalAmount: Long, paidAmount: Long) {
        val command = ShowPartialPayResultCommand(totalAmount, paidAmount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPartialPayResult(totalAmount, paidAmount)
        viewCommands.afterApply(command)
    }

    inner class ShowPartialPayResultCommand(val totalAmount: Long, val paidAmount: Long) :
        ViewCommand<TaxDetailsView>("showPartialPayResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showPartialPayResult(totalAmount, paidAmount)
    }

    /**
     * One-shot, so the move-to-paid dialog is not shown twice.
     */
    override fun showMoveToPaidDialog(isBinding: Boolean, tax: MoveToPaidTaxPresenter.TaxInfo) {
        val command = ShowMoveToPaidDialogCommand(isBinding, tax)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMoveToPaidDialog(isBinding, tax)
        viewCommands.afterApply(command)
    }

    inner class ShowMoveToPaidDialogCommand(val isBinding: Boolean, val tax: MoveToPaidTaxPresenter.TaxInfo) :
        ViewCommand<TaxDetailsView>("showMoveToPaidDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showMoveToPaidDialog(isBinding, tax)
    }

    /**
     * The URL opens once, then the command leaves the queue.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        viewCommands.afterApply(command)
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<TaxDetailsView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openUrl(url)
    }

    /**
     * Carries the debt id with the file URL.
     */
    override fun openReceipt(debtId: Long, fileUrl: String) {
        val command = OpenReceiptCommand(debtId, fileUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openReceipt(debtId, fileUrl)
        viewCommands.afterApply(command)
    }

    inner class OpenReceiptCommand(val debtId: Long, val fileUrl: String) :
        ViewCommand<TaxDetailsView>("openReceipt", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.openReceipt(debtId, fileUrl)
    }

    /**
     * Shown once and removed after it runs.
     */
    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() :
        ViewCommand<TaxDetailsView>("showInfoDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showInfoDialog()
    }

    /**
     * The progress dialog is requested once, before the removal request.
     */
    override fun showProgressDialog() {
        val command = ShowProgressDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProgressDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowProgressDialogCommand() :
        ViewCommand<TaxDetailsView>("showProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showProgressDialog()
    }

    /**
     * A failure reaches the views once and is not replayed.
     */
    override fun showErrorMessage(error: Error) {
        val command = ShowErrorMessageCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorMessage(error)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val error: Error) :
        ViewCommand<TaxDetailsView>("showErrorMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.showErrorMessage(error)
    }

    /**
     * Runs once on the attached views, or on the next view to attach.
     */
    override fun releaseAnimation() {
        val command = ReleaseAnimationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.releaseAnimation()
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; apply only forwards the call.
     */
    inner class ReleaseAnimationCommand() :
        ViewCommand<TaxDetailsView>("releaseAnimation", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TaxDetailsView) = mvpView.releaseAnimation()
    }
}
