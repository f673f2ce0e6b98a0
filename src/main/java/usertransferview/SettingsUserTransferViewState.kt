/*
 * Moxy view state for SettingsUserTransferView: each call is stored as a command in viewCommands
 * and then sent to every attached view, so a view that attaches later gets the stored command
 * replayed.
 */
package usertransferview

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Replays the commands of SettingsUserTransferView to its views, by each command's strategy. */
class SettingsUserTransferViewState : MvpViewState<SettingsUserTransferView>(), SettingsUserTransferView {

    override fun setTransferToggle(isEnabled: Boolean, statusText: String?) {
        val command = SetTransferToggleCommand(isEnabled, statusText)
        // Stored before the check below, so the state is kept even while no view is attached;
        // AddToEndSingle keeps only the latest such command queued.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setTransferToggle(isEnabled, statusText)
        viewCommands.afterApply(command)
    }

    inner class SetTransferToggleCommand(val isEnabled: Boolean, val statusText: String?) :
        ViewCommand<SettingsUserTransferView>("setTransferToggle", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsUserTransferView) = mvpView.setTransferToggle(isEnabled, statusText)
    }
}
