/*
 * The Moxy view state for the SNILS form. Every AddSnilsView call becomes a command that is queued
 * through viewCommands and forwarded to each attached view. A view attaching later is brought up
 * to date by replaying that queue. All methods follow the same four steps, and each command
 * carries its tag and strategy.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of AddSnilsView to its views, by each command's strategy: what moxy-compiler would write. */
class AddSnilsViewState : MvpViewState<AddSnilsView>(), AddSnilsView {

    override fun clearSnilsError() {
        val command = ClearSnilsErrorCommand()
        // Queued before the view check, so the call is not lost while no view is attached.
        viewCommands.beforeApply(command)
        // With no view attached, the command simply waits in the queue for the next attach.
        if (hasNotView()) return
        for (view in views) view.clearSnilsError()
        // Under this strategy nothing is dropped after applying; the command stays for replay.
        viewCommands.afterApply(command)
    }

    /**
     * The tag and strategy repeat AddSnilsView's annotation; viewCommands acts on the strategy
     * class given here.
     */
    inner class ClearSnilsErrorCommand() :
        ViewCommand<AddSnilsView>("snilsError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.clearSnilsError()
    }

    override fun showSnilsError(textRes: Int) {
        val command = ShowSnilsErrorCommand(textRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnilsError(textRes)
        viewCommands.afterApply(command)
    }

    /**
     * Holds textRes so that a replay shows the same message on a new view.
     */
    inner class ShowSnilsErrorCommand(val textRes: Int) :
        ViewCommand<AddSnilsView>("snilsError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.showSnilsError(textRes)
    }

    override fun onAcceptClick() {
        val command = OnAcceptClickCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so this one-shot command stays queued and a view
        // attaching later still runs it once.
        if (hasNotView()) return
        for (view in views) view.onAcceptClick()
        // Removes the command once the views have run it, so a reattach does not notify the host
        // again.
        viewCommands.afterApply(command)
    }

    inner class OnAcceptClickCommand() :
        ViewCommand<AddSnilsView>("onAcceptClick", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.onAcceptClick()
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoadingDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand() :
        ViewCommand<AddSnilsView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.showLoadingDialog()
    }

    override fun hideLoadingDialog() {
        // Hide is queued as its own command; replay ends with whichever of show or hide was called
        // last.
        val command = HideLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoadingDialog()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingDialogCommand() :
        ViewCommand<AddSnilsView>("loading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.hideLoadingDialog()
    }

    override fun openTaxesWithDoc(number: String) {
        val command = OpenTaxesWithDocCommand(number)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTaxesWithDoc(number)
        // Dropped after this, so returning to the screen does not open the taxes again.
        viewCommands.afterApply(command)
    }

    inner class OpenTaxesWithDocCommand(val number: String) :
        ViewCommand<AddSnilsView>("openTaxesWithDoc", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.openTaxesWithDoc(number)
    }

    override fun showError(payload: Bundle) {
        val command = ShowErrorCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val payload: Bundle) :
        ViewCommand<AddSnilsView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.showError(payload)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<AddSnilsView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddSnilsView) = mvpView.hideKeyboard()
    }
}
