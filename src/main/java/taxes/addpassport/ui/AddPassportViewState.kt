/*
 * Each view method of the passport form follows one pattern. It builds a command holding its
 * arguments, records it in viewCommands, and stops if no view is attached; otherwise it calls the
 * method on each attached view and then marks the command applied. Moxy's strategies decide what a
 * view that attaches later receives: AddToEndSingleStrategy commands stay recorded with only the
 * newest per tag, and OneExecutionStateStrategy commands are dropped after their first delivery.
 * The two info dialog commands share one tag, so at most one of them is recorded at a time.
 */
package taxes.addpassport.ui

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of AddPassportView to its views, by each command's strategy: what moxy-compiler would write. */
class AddPassportViewState : MvpViewState<AddPassportView>(), AddPassportView {

    override fun openTaxesWithDocument(number: String) {
        val command = OpenTaxesWithDocumentCommand(number)
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command recorded, so a request to open the taxes
        // with a number, made while detached, is carried out at the next attach.
        if (hasNotView()) return
        for (view in views) view.openTaxesWithDocument(number)
        viewCommands.afterApply(command)
    }

    inner class OpenTaxesWithDocumentCommand(val number: String) :
        ViewCommand<AddPassportView>("openTaxesWithDocument", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.openTaxesWithDocument(number)
    }

    override fun showValidationErrors(validationResult: Map<Int, String>) {
        val command = ShowValidationErrorsCommand(validationResult)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showValidationErrors(validationResult)
        viewCommands.afterApply(command)
    }

    /**
     * The error map stays in the command until a view takes it. After one delivery the command is
     * removed, so a view that attaches later does not show these errors again.
     */
    inner class ShowValidationErrorsCommand(val validationResult: Map<Int, String>) :
        ViewCommand<AddPassportView>("showValidationErrors", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.showValidationErrors(validationResult)
    }

    override fun setRegistrationVisible(visible: Boolean) {
        val command = SetRegistrationVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRegistrationVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingleStrategy only the newest visibility is replayed:
     * setRegistrationVisible(true) then setRegistrationVisible(false) gives an attaching view
     * false only.
     */
    inner class SetRegistrationVisibleCommand(val visible: Boolean) :
        ViewCommand<AddPassportView>("setRegistrationVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.setRegistrationVisible(visible)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<AddPassportView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.hideKeyboard()
    }

    override fun shareResult(payload: Bundle) {
        val command = ShareResultCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.shareResult(payload)
        viewCommands.afterApply(command)
    }

    /**
     * The bundle is delivered once. A share requested while detached reaches the next view that
     * attaches.
     */
    inner class ShareResultCommand(val payload: Bundle) :
        ViewCommand<AddPassportView>("shareResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.shareResult(payload)
    }

    override fun showInfoDialogDefault() {
        val command = ShowInfoDialogDefaultCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialogDefault()
        viewCommands.afterApply(command)
    }

    /**
     * The tag is "loading", not the method name, so showInfoDialogDefault and showInfoDialog
     * replace each other's recorded command.
     */
    inner class ShowInfoDialogDefaultCommand() :
        ViewCommand<AddPassportView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.showInfoDialogDefault()
    }

    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    /**
     * For example, showInfoDialogDefault() then showInfoDialog() while detached leaves only
     * ShowInfoDialogCommand, so the attaching view opens the second dialog alone. In the reverse
     * order, only the default one is kept.
     */
    inner class ShowInfoDialogCommand() :
        ViewCommand<AddPassportView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.showInfoDialog()
    }

    override fun notifyAcceptClicked() {
        val command = NotifyAcceptClickedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.notifyAcceptClicked()
        viewCommands.afterApply(command)
    }

    inner class NotifyAcceptClickedCommand() :
        ViewCommand<AddPassportView>("notifyAcceptClicked", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.notifyAcceptClicked()
    }

    override fun submitForm() {
        val command = SubmitFormCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.submitForm()
        viewCommands.afterApply(command)
    }

    /**
     * submitForm and sendFieldValues are one-shot requests to the view: each reaches a view once
     * and is not replayed.
     */
    inner class SubmitFormCommand() :
        ViewCommand<AddPassportView>("submitForm", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.submitForm()
    }

    override fun sendFieldValues() {
        val command = SendFieldValuesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.sendFieldValues()
        viewCommands.afterApply(command)
    }

    /**
     * Without a view, this request waits for the next attach, runs there once and is then removed.
     */
    inner class SendFieldValuesCommand() :
        ViewCommand<AddPassportView>("sendFieldValues", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPassportView) = mvpView.sendFieldValues()
    }
}
