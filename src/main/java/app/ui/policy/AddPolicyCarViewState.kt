/*
 * Queues each AddPolicyCarView call as a command and forwards it to the views attached at that
 * moment, so the presenter can call it whether or not a screen is present. showLoading and
 * showContent keep their latest command for replay to views that attach later. Payload delivery,
 * opening the STS form and the info dialog are each delivered once.
 */
package app.ui.policy

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of AddPolicyCarView to its views, by each command's strategy. */
class AddPolicyCarViewState : MvpViewState<AddPolicyCarView>(), AddPolicyCarView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        // Leaving before afterApply keeps a one-execution command queued. For example, an
        // openStsForm issued while no view is attached reaches the next view that attaches and is
        // then removed.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    /**
     * showLoading and showContent have separate tags, so both stay queued. The calls showLoading
     * then showContent replay as loading then content, and a later showLoading moves loading to
     * the end.
     */
    inner class ShowLoadingCommand() :
        ViewCommand<AddPolicyCarView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddPolicyCarView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() :
        ViewCommand<AddPolicyCarView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddPolicyCarView) = mvpView.showContent()
    }

    override fun onPayloadReceived(payload: Bundle) {
        val command = OnPayloadReceivedCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onPayloadReceived(payload)
        viewCommands.afterApply(command)
    }

    inner class OnPayloadReceivedCommand(val payload: Bundle) :
        ViewCommand<AddPolicyCarView>("onPayloadReceived", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPolicyCarView) = mvpView.onPayloadReceived(payload)
    }

    override fun openStsForm(vehiclePlate: String) {
        val command = OpenStsFormCommand(vehiclePlate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openStsForm(vehiclePlate)
        viewCommands.afterApply(command)
    }

    /**
     * The plate is kept in the command, so a view that attaches after the call still receives it.
     */
    inner class OpenStsFormCommand(val vehiclePlate: String) :
        ViewCommand<AddPolicyCarView>("openStsForm", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPolicyCarView) = mvpView.openStsForm(vehiclePlate)
    }

    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() :
        ViewCommand<AddPolicyCarView>("showInfoDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddPolicyCarView) = mvpView.showInfoDialog()
    }
}
