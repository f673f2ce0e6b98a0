/*
 * Wraps each call to the SBP bank sheet in a command and passes it through viewCommands, Moxy's
 * command queue, which stores or drops it by the command's strategy. Commands under
 * AddToEndSingleStrategy (back visibility, bank list, bank details, cancelability) keep only their
 * latest call and are replayed to a view that attaches later. OneExecutionStateStrategy commands
 * (clearSearch, close, closeKeyboard, sendResult) run once and are then dropped. Every method
 * follows the same order: build the command, beforeApply, stop if no view is attached, call each
 * view, then afterApply.
 */
package app.garberex

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of SelectGarbeRexView to its views, by each command's strategy. */
class SelectGarbeRexViewState : MvpViewState<SelectGarbeRexView>(), SelectGarbeRexView {

    override fun setBackVisible(visible: Boolean) {
        val command = SetBackVisibleCommand(visible)
        // beforeApply comes first so the command is queued even when no view is attached, and a
        // view that attaches later gets it on restore.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-off command stays queued until a view attaches
        // and runs it.
        if (hasNotView()) return
        for (view in views) view.setBackVisible(visible)
        viewCommands.afterApply(command)
    }

    override fun showBanks(banks: List<Any>) {
        val command = ShowBanksCommand(banks)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBanks(banks)
        viewCommands.afterApply(command)
    }

    override fun clearSearch() {
        val command = ClearSearchCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearSearch()
        viewCommands.afterApply(command)
    }

    /**
     * Latest call wins: showBankDetails("A", urlA) then showBankDetails("B", urlB) leaves only B's
     * command, so a recreated sheet shows bank B.
     */
    override fun showBankDetails(bankName: String, logoUrl: String) {
        val command = ShowBankDetailsCommand(bankName, logoUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBankDetails(bankName, logoUrl)
        viewCommands.afterApply(command)
    }

    override fun setDialogCancelable(cancelable: Boolean) {
        val command = SetDialogCancelableCommand(cancelable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setDialogCancelable(cancelable)
        viewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    override fun closeKeyboard() {
        val command = CloseKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeKeyboard()
        viewCommands.afterApply(command)
    }

    /**
     * sendResult is one-off, so the result goes out once and a view recreated afterwards does not
     * send it again.
     */
    override fun sendResult() {
        val command = SendResultCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.sendResult()
        viewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingleStrategy, setBackVisible(true) followed by setBackVisible(false) leaves
     * only the false command in the queue.
     */
    inner class SetBackVisibleCommand(val visible: Boolean) :
        ViewCommand<SelectGarbeRexView>("setBackVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.setBackVisible(visible)
    }

    inner class ShowBanksCommand(val banks: List<Any>) :
        ViewCommand<SelectGarbeRexView>("showBanks", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.showBanks(banks)
    }

    inner class ClearSearchCommand() :
        ViewCommand<SelectGarbeRexView>("clearSearch", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.clearSearch()
    }

    inner class ShowBankDetailsCommand(val bankName: String, val logoUrl: String) :
        ViewCommand<SelectGarbeRexView>("showBankDetails", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.showBankDetails(bankName, logoUrl)
    }

    inner class SetDialogCancelableCommand(val cancelable: Boolean) :
        ViewCommand<SelectGarbeRexView>("setDialogCancelable", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.setDialogCancelable(cancelable)
    }

    inner class CloseCommand() :
        ViewCommand<SelectGarbeRexView>("close", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.close()
    }

    inner class CloseKeyboardCommand() :
        ViewCommand<SelectGarbeRexView>("closeKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.closeKeyboard()
    }

    inner class SendResultCommand() :
        ViewCommand<SelectGarbeRexView>("sendResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SelectGarbeRexView) = mvpView.sendResult()
    }
}
