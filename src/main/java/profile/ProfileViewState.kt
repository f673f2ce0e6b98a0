/*
 * Stands between the profile presenter and its screens. Each ProfileView call is wrapped in a
 * command, queued by that command's strategy, sent to every attached view, and then settled in the
 * queue. AddToEndSingle commands keep only their latest instance, so a view that attaches later,
 * for instance after rotation, is brought up to date by replaying them in order. OneExecution
 * commands stay queued only until some view has received them once. The presenter may therefore
 * call any method while no view is attached, and the queue holds what the next view must see.
 */
package profile

import android.os.Bundle
import app.profile.menu.DocumentType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.AdapterGridSegment

/** Replays the commands of ProfileView to its views, by each command's strategy. */
class ProfileViewState : MvpViewState<ProfileView>(), ProfileView {

    /**
     * The queue step comes first: beforeApply drops the previous SetItemsCommand and appends this
     * one. Even with no view attached the list is not lost, and a view attaching later gets only
     * the newest items. hasNotView then returns early, so afterApply runs only when the items were
     * delivered.
     */
    override fun setItems(items: List<*>) {
        val command = SetItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setItems(items)
        viewCommands.afterApply(command)
    }

    /**
     * One command carries the flag, so only the last value survives. showLoading(true) then
     * showLoading(false) leaves a single command with false, and a view that attaches afterwards
     * never sees the loader.
     */
    override fun showLoading(profileLoading: Boolean) {
        val command = ShowLoadingCommand(profileLoading)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(profileLoading)
        viewCommands.afterApply(command)
    }

    /**
     * Progress is two separate commands, and both can sit in the queue at once, so replay order
     * decides the result. After showProgress, hideProgress, showProgress the queue ends with hide
     * then show, because the second show replaced the first and moved to the end; a new view ends
     * up with the progress showing.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProgress()
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideProgress()
        viewCommands.afterApply(command)
    }

    override fun showVerifyDocumentBanner() {
        val command = ShowVerifyDocumentBannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showVerifyDocumentBanner()
        viewCommands.afterApply(command)
    }

    /**
     * Overriding the interface's empty default is what makes highlights reach the views. A view
     * that keeps the default does nothing with them, yet the command is still queued and replayed.
     */
    override fun highlightItems(positions: List<Int>) {
        val command = HighlightItemsCommand(positions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.highlightItems(positions)
        viewCommands.afterApply(command)
    }

    /**
     * Queued like any AddToEndSingle command, so a recreated view gets the newest grid segments. A
     * view without its own override receives them and ignores them.
     */
    override fun setGridPositions(gridPositions: List<AdapterGridSegment>) {
        val command = SetGridPositionsCommand(gridPositions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setGridPositions(gridPositions)
        viewCommands.afterApply(command)
    }

    /**
     * Tooltip commands are OneExecution. Called with no view attached, the command waits in the
     * queue and runs once on the next view to attach; after delivery afterApply removes it, so
     * rotation does not show it again.
     */
    override fun showTooltip() {
        val command = ShowTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTooltip()
        viewCommands.afterApply(command)
    }

    /**
     * This is a separate command from showTooltip. A hide issued before any view attached is
     * queued behind the show, and both run once, in order, on attach.
     */
    override fun hideTooltip() {
        val command = HideTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideTooltip()
        viewCommands.afterApply(command)
    }

    /**
     * Navigation commands like this one are delivered once. With two attached views, each view
     * opens the link, and the command is then removed from the queue.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        viewCommands.afterApply(command)
    }

    override fun openAction(action: String) {
        val command = OpenActionCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAction(action)
        viewCommands.afterApply(command)
    }

    override fun openDeeplink(deeplink: String) {
        val command = OpenDeeplinkCommand(deeplink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeeplink(deeplink)
        viewCommands.afterApply(command)
    }

    override fun showActionDialog(action: String, eventClick: String) {
        val command = ShowActionDialogCommand(action, eventClick)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showActionDialog(action, eventClick)
        viewCommands.afterApply(command)
    }

    override fun openBankCard(type: DocumentType, bankCard: PaymentRecurringInfoResponse.BankCard) {
        val command = OpenBankCardCommand(type, bankCard)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openBankCard(type, bankCard)
        viewCommands.afterApply(command)
    }

    /**
     * A call made with no view attached opens the document when a view next attaches, not at the
     * moment of the call.
     */
    override fun openDocument(type: DocumentType, value: Long) {
        val command = OpenDocumentCommand(type, value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDocument(type, value)
        viewCommands.afterApply(command)
    }

    override fun openAddDocument(type: DocumentType, verificationDescriptionTextId: Int) {
        val command = OpenAddDocumentCommand(type, verificationDescriptionTextId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddDocument(type, verificationDescriptionTextId)
        viewCommands.afterApply(command)
    }

    /**
     * OneExecution does not collapse repeats, so errors raised while detached are all kept and
     * shown in order on attach.
     */
    override fun showError(payload: Bundle) {
        val command = ShowErrorCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(payload)
        viewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag, and the strategy class decides how beforeApply and
     * afterApply treat the command in the queue. The fields keep the arguments so apply can repeat
     * the call on a view that attaches later.
     */
    inner class SetItemsCommand(val items: List<*>) :
        ViewCommand<ProfileView>("setItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.setItems(items)
    }

    inner class ShowLoadingCommand(val profileLoading: Boolean) :
        ViewCommand<ProfileView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showLoading(profileLoading)
    }

    inner class ShowProgressCommand() :
        ViewCommand<ProfileView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showProgress()
    }

    inner class HideProgressCommand() :
        ViewCommand<ProfileView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.hideProgress()
    }

    inner class ShowVerifyDocumentBannerCommand() :
        ViewCommand<ProfileView>("showVerifyDocumentBanner", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showVerifyDocumentBanner()
    }

    inner class HighlightItemsCommand(val positions: List<Int>) :
        ViewCommand<ProfileView>("highlightItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.highlightItems(positions)
    }

    inner class SetGridPositionsCommand(val gridPositions: List<AdapterGridSegment>) :
        ViewCommand<ProfileView>("setGridPositions", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.setGridPositions(gridPositions)
    }

    /**
     * From here down every command uses OneExecutionStateStrategy, and the ones above use
     * AddToEndSingleStrategy, matching the annotations on ProfileView.
     */
    inner class ShowTooltipCommand() :
        ViewCommand<ProfileView>("showTooltip", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showTooltip()
    }

    inner class HideTooltipCommand() :
        ViewCommand<ProfileView>("hideTooltip", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.hideTooltip()
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<ProfileView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openUrl(url)
    }

    inner class OpenActionCommand(val action: String) :
        ViewCommand<ProfileView>("openAction", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openAction(action)
    }

    inner class OpenDeeplinkCommand(val deeplink: String) :
        ViewCommand<ProfileView>("openDeeplink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openDeeplink(deeplink)
    }

    inner class ShowActionDialogCommand(val action: String, val eventClick: String) :
        ViewCommand<ProfileView>("showActionDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showActionDialog(action, eventClick)
    }

    inner class OpenBankCardCommand(val type: DocumentType, val bankCard: PaymentRecurringInfoResponse.BankCard) :
        ViewCommand<ProfileView>("openBankCard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openBankCard(type, bankCard)
    }

    inner class OpenDocumentCommand(val type: DocumentType, val value: Long) :
        ViewCommand<ProfileView>("openDocument", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openDocument(type, value)
    }

    inner class OpenAddDocumentCommand(val type: DocumentType, val verificationDescriptionTextId: Int) :
        ViewCommand<ProfileView>("openAddDocument", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.openAddDocument(type, verificationDescriptionTextId)
    }

    inner class ShowErrorCommand(val payload: Bundle) :
        ViewCommand<ProfileView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) = mvpView.showError(payload)
    }
}
