/*
 * Each call becomes a command object. viewCommands queues it by its strategy, and then it runs on
 * every attached view. Title, item list and animation flag use AddToEndSingle, so the queue keeps
 * only the newest call of each for views that attach later. Opening screens and closing use
 * OneExecution, and afterApply drops those from the queue once they have run. beforeApply comes
 * before the view check, so a call made with no view attached is still queued.
 */
package view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of ProfileOrganizationView to its views, by each command's strategy. */
class ProfileOrganizationViewState : MvpViewState<ProfileOrganizationView>(), ProfileOrganizationView {

    /**
     * The command is queued first, and the method returns early when no view is attached, so the
     * command reaches the next view that attaches. With two views attached, both get the same
     * list, and afterApply then lets the strategy finish its bookkeeping.
     */
    override fun setItems(items: List<Any?>) {
        val command = SetItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setItems(items)
        viewCommands.afterApply(command)
    }

    override fun setItemAnimationEnabled(isEnabled: Boolean) {
        val command = SetItemAnimationEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setItemAnimationEnabled(isEnabled)
        viewCommands.afterApply(command)
    }

    override fun setTitle(title: String) {
        val command = SetTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setTitle(title)
        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the command stays queued and opens the transport once a view
     * attaches. After it runs on attached views, afterApply removes it, so a re-attaching view
     * does not open it again.
     */
    override fun openTransport(transportId: Long) {
        val command = OpenTransportCommand(transportId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTransport(transportId)
        viewCommands.afterApply(command)
    }

    override fun openAddTransport(organizationId: Long) {
        val command = OpenAddTransportCommand(organizationId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddTransport(organizationId)
        viewCommands.afterApply(command)
    }

    override fun openEditOrganization() {
        val command = OpenEditOrganizationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openEditOrganization()
        viewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle removes a queued command of this same class before adding the new one, so
     * only the newest item list survives for views that attach later.
     */
    inner class SetItemsCommand(val items: List<Any?>) :
        ViewCommand<ProfileOrganizationView>("setItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.setItems(items)
    }

    inner class SetItemAnimationEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<ProfileOrganizationView>("setItemAnimationEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.setItemAnimationEnabled(isEnabled)
    }

    inner class SetTitleCommand(val title: String) :
        ViewCommand<ProfileOrganizationView>("setTitle", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.setTitle(title)
    }

    /**
     * The command holds the id so the call can be replayed unchanged when run later.
     */
    inner class OpenTransportCommand(val transportId: Long) :
        ViewCommand<ProfileOrganizationView>("openTransport", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openTransport(transportId)
    }

    inner class OpenAddTransportCommand(val organizationId: Long) :
        ViewCommand<ProfileOrganizationView>("openAddTransport", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openAddTransport(organizationId)
    }

    inner class OpenEditOrganizationCommand() :
        ViewCommand<ProfileOrganizationView>("openEditOrganization", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openEditOrganization()
    }

    inner class CloseCommand() :
        ViewCommand<ProfileOrganizationView>("close", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileOrganizationView) = mvpView.close()
    }
}
