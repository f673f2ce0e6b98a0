/*
 * Implements InnView as moxy's view state. Each method wraps its call in a command, lets the
 * command's strategy update the queue in viewCommands, and calls every attached view. It then lets
 * the strategy react to the delivery. With no view attached, the method returns right after
 * queuing, and moxy later runs the waiting command through apply() when a view attaches. Each
 * command class keeps its call's arguments for that replay.
 */
package app.taxes.inn

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of InnView to its views, by each command's strategy: what moxy-compiler would write. */
class InnViewState : MvpViewState<InnView>(), InnView {

    override fun clearInnError() {
        val command = ClearInnErrorCommand()
        // beforeApply comes first so the command is queued even when no view is attached. Under
        // AddToEndSingleStrategy it also drops an earlier queued command of the same class.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped and the queued command waits for the next
        // attach.
        if (hasNotView()) return
        for (view in views) view.clearInnError()
        // Under AddToEndSingleStrategy afterApply leaves the command queued, so every view that
        // attaches later gets it again.
        viewCommands.afterApply(command)
    }

    inner class ClearInnErrorCommand() :
        ViewCommand<InnView>("innError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.clearInnError()
    }

    override fun showInnError(textRes: Int) {
        val command = ShowInnErrorCommand(textRes)
        // Example: showInnError(a), clearInnError(), showInnError(b) leaves [clear, show(b)]
        // queued. The second show replaces the first because both are ShowInnErrorCommand, while
        // the clear is a different class and stays.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInnError(textRes)
        viewCommands.afterApply(command)
    }

    inner class ShowInnErrorCommand(val textRes: Int) :
        ViewCommand<InnView>("innError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.showInnError(textRes)
    }

    /**
     * OneExecutionStateStrategy removes the command in afterApply once the attached views ran it,
     * so views attached later never repeat the click. When sent with no view attached, it waits
     * for the first one.
     */
    override fun onAcceptClick() {
        val command = OnAcceptClickCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onAcceptClick()
        viewCommands.afterApply(command)
    }

    inner class OnAcceptClickCommand() :
        ViewCommand<InnView>("onAcceptClick", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.onAcceptClick()
    }

    override fun setRegistrationVisible(visible: Boolean) {
        // Only the latest visibility stays queued: true then false leaves one command holding
        // false, replayed on each attach.
        val command = SetRegistrationVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRegistrationVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetRegistrationVisibleCommand(val visible: Boolean) :
        ViewCommand<InnView>("setRegistrationVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.setRegistrationVisible(visible)
    }

    override fun openPassportHelp() {
        val command = OpenPassportHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPassportHelp()
        viewCommands.afterApply(command)
    }

    inner class OpenPassportHelpCommand() :
        ViewCommand<InnView>("openPassportHelp", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.openPassportHelp()
    }

    override fun showPassportHelp() {
        val command = ShowPassportHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPassportHelp()
        viewCommands.afterApply(command)
    }

    inner class ShowPassportHelpCommand() :
        ViewCommand<InnView>("showPassportHelp", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.showPassportHelp()
    }

    override fun showLoadingDialog() {
        // Example: show, hide, show while detached leaves [hide, show], because the second show
        // replaces the first. Replaying in queue order then ends with the dialog shown.
        val command = ShowLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoadingDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand() :
        ViewCommand<InnView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.showLoadingDialog()
    }

    override fun hideLoadingDialog() {
        val command = HideLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoadingDialog()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingDialogCommand() :
        ViewCommand<InnView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.hideLoadingDialog()
    }

    override fun openAddTaxDocs() {
        val command = OpenAddTaxDocsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddTaxDocs()
        viewCommands.afterApply(command)
    }

    inner class OpenAddTaxDocsCommand() :
        ViewCommand<InnView>("openAddTaxDocs", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.openAddTaxDocs()
    }

    override fun openTaxesWithDoc(number: String) {
        val command = OpenTaxesWithDocCommand(number)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTaxesWithDoc(number)
        viewCommands.afterApply(command)
    }

    inner class OpenTaxesWithDocCommand(val number: String) :
        ViewCommand<InnView>("openTaxesWithDoc", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.openTaxesWithDoc(number)
    }

    override fun openFromPayload(payload: Bundle) {
        // The command keeps the same Bundle object until it runs, so later changes to that bundle
        // show up in the replay.
        val command = OpenFromPayloadCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openFromPayload(payload)
        viewCommands.afterApply(command)
    }

    inner class OpenFromPayloadCommand(val payload: Bundle) :
        ViewCommand<InnView>("openFromPayload", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.openFromPayload(payload)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<InnView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: InnView) = mvpView.hideKeyboard()
    }
}
