/*
 * Queues the STS presenter's AddOnlyStsView calls as commands and hands each one to every attached
 * screen. Errors and closing use OneExecutionStateStrategy and run once. The loader commands and
 * the two screen switches use AddToEndSingleStrategy, so their latest calls stay queued and are
 * replayed, in queue order, to any screen that attaches later.
 */
package profile.sts

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of AddOnlyStsView to its views, by each command's strategy. */
class AddOnlyStsViewState : MvpViewState<AddOnlyStsView>(), AddOnlyStsView {

    /**
     * An error raised while detached waits and is shown once; several errors are each shown, in
     * order.
     */
    override fun showError(payload: Bundle) {
        val command = ShowErrorCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val payload: Bundle) :
        ViewCommand<AddOnlyStsView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.showError(payload)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() :
        ViewCommand<AddOnlyStsView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.closeScreen()
    }

    /**
     * showLoading and hideLoading are separate commands, and both can stay queued. Whichever was
     * called last sits at the end and wins on replay: show, hide, show leaves the loader visible.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() :
        ViewCommand<AddOnlyStsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.showLoading()
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand() :
        ViewCommand<AddOnlyStsView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.hideLoading()
    }

    /**
     * Because this is AddToEndSingle, the command is not removed after delivery. A screen
     * recreated later runs showTransportStsScreen again with the same grz and vin.
     */
    override fun showTransportStsScreen(grz: Long, vin: Long) {
        val command = ShowTransportStsScreenCommand(grz, vin)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTransportStsScreen(grz, vin)
        viewCommands.afterApply(command)
    }

    inner class ShowTransportStsScreenCommand(val grz: Long, val vin: Long) :
        ViewCommand<AddOnlyStsView>("showTransportStsScreen", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.showTransportStsScreen(grz, vin)
    }

    /**
     * Replayed the same way as showTransportStsScreen. If both were called, both stay queued, and
     * a new screen gets them in the order of their latest calls.
     */
    override fun showAddStsScreen(grz: String, vin: Long) {
        val command = ShowAddStsScreenCommand(grz, vin)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAddStsScreen(grz, vin)
        viewCommands.afterApply(command)
    }

    inner class ShowAddStsScreenCommand(val grz: String, val vin: Long) :
        ViewCommand<AddOnlyStsView>("showAddStsScreen", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddOnlyStsView) = mvpView.showAddStsScreen(grz, vin)
    }
}
