/*
 * Sits between the profile menu's presenter and its views. Each ProfileMenuView call becomes a
 * command, is recorded in viewCommands by its strategy, goes to every attached view, and is then
 * passed to afterApply. AddToEndSingle commands (visibility flags, subtitle, banners, the profile
 * block) keep only their newest call and are replayed to views that attach later, so a recreated
 * screen gets its last state back. OneExecution commands (navigation, sharing, clearData,
 * showPanel) wait while no view is attached and are dropped after one run.
 */
package app.profile.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of ProfileMenuView to its views, by each command's strategy. */
class ProfileMenuViewState : MvpViewState<ProfileMenuView>(), ProfileMenuView {

    /**
     * The order matters. beforeApply records the command first, so a call made with no view still
     * reaches the queue. The return then skips afterApply, which is what removes a one-time
     * command, so that command stays until a view receives it.
     */
    override fun setMenuIconVisible(visible: Boolean) {
        val command = SetMenuIconVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setMenuIconVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * Example: setMenuIconVisible(true) followed by setMenuIconVisible(false) leaves only the
     * false command, so a view that attaches afterwards hides the icon and never sees true.
     */
    inner class SetMenuIconVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileMenuView>("setMenuIconVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.setMenuIconVisible(visible)
    }

    /**
     * A view that attaches again receives the latest rating flag from this state, without the
     * presenter repeating the call.
     */
    override fun setAppRateVisible(visible: Boolean) {
        val command = SetAppRateVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAppRateVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetAppRateVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileMenuView>("setAppRateVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.setAppRateVisible(visible)
    }

    override fun setDocumentsBadgeVisible(visible: Boolean) {
        val command = SetDocumentsBadgeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setDocumentsBadgeVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetDocumentsBadgeVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileMenuView>("setDocumentsBadgeVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.setDocumentsBadgeVisible(visible)
    }

    /**
     * The text is kept as given. After setSubtitle with one number and then another, only the
     * second is replayed.
     */
    override fun setSubtitle(text: String) {
        val command = SetSubtitleCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSubtitle(text)
        viewCommands.afterApply(command)
    }

    inner class SetSubtitleCommand(val text: String) :
        ViewCommand<ProfileMenuView>("setSubtitle", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.setSubtitle(text)
    }

    /**
     * OneExecution: a clearData issued while the screen is detached runs once on the next attach
     * and is then removed, so a later reattach does not repeat it.
     */
    override fun clearData() {
        val command = ClearDataCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearData()
        viewCommands.afterApply(command)
    }

    inner class ClearDataCommand() :
        ViewCommand<ProfileMenuView>("clearData", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.clearData()
    }

    /**
     * The command keeps the items list object itself. If that list is changed after the call, a
     * replay shows the changed contents.
     */
    override fun showBanners(items: List<Any>) {
        val command = ShowBannersCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBanners(items)
        viewCommands.afterApply(command)
    }

    inner class ShowBannersCommand(val items: List<Any>) :
        ViewCommand<ProfileMenuView>("showBanners", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.showBanners(items)
    }

    /**
     * Navigation uses OneExecution, so recreating the view does not open settings again. Two calls
     * made while detached are both kept and both run on attach.
     */
    override fun openSettings() {
        val command = OpenSettingsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openSettings()
        viewCommands.afterApply(command)
    }

    inner class OpenSettingsCommand() :
        ViewCommand<ProfileMenuView>("openSettings", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.openSettings()
    }

    /**
     * Unlike the open commands around it, this one is AddToEndSingle, so every view that attaches
     * gets the profile block shown again, not just the first one.
     */
    override fun showMeldetroProfile() {
        val command = ShowMeldetroProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMeldetroProfile()
        viewCommands.afterApply(command)
    }

    inner class ShowMeldetroProfileCommand() :
        ViewCommand<ProfileMenuView>("showMeldetroProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.showMeldetroProfile()
    }

    override fun openProfileFragment() {
        val command = OpenProfileFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openProfileFragment()
        viewCommands.afterApply(command)
    }

    inner class OpenProfileFragmentCommand() :
        ViewCommand<ProfileMenuView>("openProfileFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.openProfileFragment()
    }

    override fun openSupportFragment() {
        val command = OpenSupportFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openSupportFragment()
        viewCommands.afterApply(command)
    }

    inner class OpenSupportFragmentCommand() :
        ViewCommand<ProfileMenuView>("openSupportFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.openSupportFragment()
    }

    /**
     * With no view attached, the share is not lost: it waits for the next attach and runs there
     * once.
     */
    override fun shareApp() {
        val command = ShareAppCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.shareApp()
        viewCommands.afterApply(command)
    }

    inner class ShareAppCommand() :
        ViewCommand<ProfileMenuView>("shareApp", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.shareApp()
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() :
        ViewCommand<ProfileMenuView>("goBack", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.goBack()
    }

    /**
     * Commands like goBack and showPanel, if called while detached, run in call order on attach,
     * because OneExecution appends each one to the end of the queue.
     */
    override fun showPanel() {
        val command = ShowPanelCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPanel()
        viewCommands.afterApply(command)
    }

    /**
     * Each call makes a new instance with no data. One-time calls are never merged the way
     * AddToEndSingle ones replace each other.
     */
    inner class ShowPanelCommand() :
        ViewCommand<ProfileMenuView>("showPanel", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileMenuView) = mvpView.showPanel()
    }
}
