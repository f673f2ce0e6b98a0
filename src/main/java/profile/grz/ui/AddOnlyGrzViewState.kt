/*
 * Queues the plate-adding presenter's AddOnlyGrzView calls as commands and passes each one to
 * every attached screen. The two info dialogs use AddToEndSingleStrategy and stay in the queue, so
 * a screen recreated while a dialog is due shows it again. Closing, clearing the number, messages
 * and opening the main screen use OneExecutionStateStrategy and run once.
 */
package profile.grz.ui

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of AddOnlyGrzView to its views, by each command's strategy. */
class AddOnlyGrzViewState : MvpViewState<AddOnlyGrzView>(), AddOnlyGrzView {

    /**
     * A close requested while no screen is attached stays queued, and the next screen to attach
     * closes when the queue is replayed to it.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() :
        ViewCommand<AddOnlyGrzView>("close", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.close()
    }

    /**
     * The two dialogs are different commands, so both may be in the queue. After showInfoDialog
     * then showInfoDialogWithOptions, a recreated screen is shown the plain dialog first and then
     * the one with options.
     */
    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() :
        ViewCommand<AddOnlyGrzView>("showInfoDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.showInfoDialog()
    }

    override fun showInfoDialogWithOptions() {
        val command = ShowInfoDialogWithOptionsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialogWithOptions()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogWithOptionsCommand() :
        ViewCommand<AddOnlyGrzView>("showInfoDialogWithOptions", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.showInfoDialogWithOptions()
    }

    /**
     * Clearing is one-shot and is not replayed after delivery, so a screen recreated later is not
     * cleared again.
     */
    override fun clearNumber() {
        val command = ClearNumberCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearNumber()
        viewCommands.afterApply(command)
    }

    inner class ClearNumberCommand() :
        ViewCommand<AddOnlyGrzView>("clearNumber", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.clearNumber()
    }

    override fun showPayloadMessage(payload: Bundle) {
        val command = ShowPayloadMessageCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayloadMessage(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowPayloadMessageCommand(val payload: Bundle) :
        ViewCommand<AddOnlyGrzView>("showPayloadMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.showPayloadMessage(payload)
    }

    /**
     * The command is kept until a screen attaches and then runs once; if no screen ever attaches,
     * nothing opens.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openMainScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenMainScreenCommand() :
        ViewCommand<AddOnlyGrzView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyGrzView) = mvpView.openMainScreen()
    }
}
