/*
 * Each view method turns its call into a command object holding the call's arguments and records
 * it in viewCommands. It then passes the call to every attached view and lets the command's
 * strategy prune the record. Commands under AddToEndSingleStrategy keep only the newest call of
 * their method in the record. OneExecutionStateStrategy commands stay only until a view has
 * received them once. Calls may arrive before any view attaches; the record then holds them until
 * one does.
 */
package finespager

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.main.popup.CustomBottomDialogFragment

/** Replays the commands of FinesPagerView to its views, by each command's strategy. */
class FinesPagerViewState : MvpViewState<FinesPagerView>(), FinesPagerView {

    override fun setTabs(fineTabItems: List<FineTabItem>, showCounts: Boolean) {
        val command = SetTabsCommand(fineTabItems, showCounts)
        // Recording comes before the view check, so a call made while no view is attached still
        // reaches the next view that attaches.
        viewCommands.beforeApply(command)
        // With no view the method returns before afterApply, so the command keeps its place in the
        // record until an attaching view replays it.
        if (hasNotView()) return
        for (view in views) view.setTabs(fineTabItems, showCounts)
        // beforeApply already dropped any earlier setTabs command, so after setTabs(a) and
        // setTabs(b) a re-attached view gets only b; afterApply changes nothing under this
        // strategy.
        viewCommands.afterApply(command)
    }

    override fun updateEmptyViews(itemCount: Int, isSynced: Boolean) {
        // itemCount and isSynced travel in one command, so a replay never pairs a count with a
        // sync flag from a different call.
        val command = UpdateEmptyViewsCommand(itemCount, isSynced)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateEmptyViews(itemCount, isSynced)
        viewCommands.afterApply(command)
    }

    override fun selectTabById(tabId: Long) {
        val command = SelectTabByIdCommand(tabId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Under one-execution the command waits while no view is attached and is delivered once;
        // afterApply then removes it, so re-attaching the view does not select the tab again.
        for (view in views) view.selectTabById(tabId)
        viewCommands.afterApply(command)
    }

    override fun scrollCurrentListToTop() {
        val command = ScrollCurrentListToTopCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.scrollCurrentListToTop()
        viewCommands.afterApply(command)
    }

    override fun showBottomDialog(data: CustomBottomDialogFragment.Data) {
        val command = ShowBottomDialogCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The dialog's data stays recorded only until a view receives it, so a re-attached view
        // does not open the same dialog a second time.
        for (view in views) view.showBottomDialog(data)
        viewCommands.afterApply(command)
    }

    override fun openDeepLink(payload: Bundle) {
        val command = OpenDeepLinkCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // When no view is attached the payload waits in the record and is opened by the first view
        // that attaches, then removed.
        for (view in views) view.openDeepLink(payload)
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorDialog()
        viewCommands.afterApply(command)
    }

    override fun setBackButtonVisible(isVisible: Boolean) {
        val command = SetBackButtonVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setBackButtonVisible(isVisible)
        viewCommands.afterApply(command)
    }

    override fun showCountShimmer() {
        // The shimmer, the count and the placeholder are three separate commands, and each can
        // stay recorded. Replay runs them in the order of their latest calls: after shimmer then
        // showFinesCount(5) the record is [shimmer, count 5]. A second shimmer call makes it
        // [count 5, shimmer], so the shimmer ends up applied last.
        val command = ShowCountShimmerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCountShimmer()
        viewCommands.afterApply(command)
    }

    override fun showFinesCount(count: Long) {
        // The count is fixed when the command is built, so a replay shows the value of the latest
        // call, not one read at replay time.
        val command = ShowFinesCountCommand(count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showFinesCount(count)
        viewCommands.afterApply(command)
    }

    override fun showCountPlaceholder() {
        val command = ShowCountPlaceholderCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCountPlaceholder()
        viewCommands.afterApply(command)
    }

    override fun setContentVisible(isVisible: Boolean) {
        val command = SetContentVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setContentVisible(isVisible)
        viewCommands.afterApply(command)
    }

    override fun setOrganizationFabVisible(isVisible: Boolean) {
        val command = SetOrganizationFabVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setOrganizationFabVisible(isVisible)
        viewCommands.afterApply(command)
    }

    override fun startShimmer() {
        // Unlike showCountShimmer, this command is one-execution, so it is not replayed to a view
        // that attaches after it has run.
        val command = StartShimmerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.startShimmer()
        viewCommands.afterApply(command)
    }

    override fun showReviewDialog(reviewInfo: Result.ReviewSuccess) {
        // The review info is delivered once and then removed, so the review dialog is not shown
        // again on re-attach.
        val command = ShowReviewDialogCommand(reviewInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showReviewDialog(reviewInfo)
        viewCommands.afterApply(command)
    }

    override fun showHintDialog() {
        val command = ShowHintDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHintDialog()
        viewCommands.afterApply(command)
    }

    override fun showPromoDialog() {
        // showPromoDialog and showFeedbackDialog are separate add-to-end-single commands, so both
        // may stay recorded; replay follows the order of their latest calls. After promo then
        // feedback, a re-attached view gets promo then feedback. If promo is called again, the
        // record becomes [feedback, promo].
        val command = ShowPromoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPromoDialog()
        viewCommands.afterApply(command)
    }

    override fun showFeedbackDialog() {
        val command = ShowFeedbackDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showFeedbackDialog()
        viewCommands.afterApply(command)
    }

    /**
     * Each view method has its own command class and name, so add-to-end-single replaces only
     * earlier calls of that same method.
     */
    inner class SetTabsCommand(val fineTabItems: List<FineTabItem>, val showCounts: Boolean) :
        ViewCommand<FinesPagerView>("setTabs", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.setTabs(fineTabItems, showCounts)
    }

    inner class UpdateEmptyViewsCommand(val itemCount: Int, val isSynced: Boolean) :
        ViewCommand<FinesPagerView>("updateEmptyViews", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.updateEmptyViews(itemCount, isSynced)
    }

    /**
     * The tab id is held in the command until a view receives it.
     */
    inner class SelectTabByIdCommand(val tabId: Long) :
        ViewCommand<FinesPagerView>("selectTabById", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.selectTabById(tabId)
    }

    /**
     * Commands without arguments carry nothing but their name and strategy.
     */
    inner class ScrollCurrentListToTopCommand() :
        ViewCommand<FinesPagerView>("scrollCurrentListToTop", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.scrollCurrentListToTop()
    }

    inner class ShowBottomDialogCommand(val data: CustomBottomDialogFragment.Data) :
        ViewCommand<FinesPagerView>("showBottomDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showBottomDialog(data)
    }

    inner class OpenDeepLinkCommand(val payload: Bundle) :
        ViewCommand<FinesPagerView>("openDeepLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.openDeepLink(payload)
    }

    inner class ShowErrorDialogCommand() :
        ViewCommand<FinesPagerView>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showErrorDialog()
    }

    inner class SetBackButtonVisibleCommand(val isVisible: Boolean) :
        ViewCommand<FinesPagerView>("setBackButtonVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.setBackButtonVisible(isVisible)
    }

    inner class ShowCountShimmerCommand() :
        ViewCommand<FinesPagerView>("showCountShimmer", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showCountShimmer()
    }

    /**
     * The replay hands the view this stored count as it was at the time of the call.
     */
    inner class ShowFinesCountCommand(val count: Long) :
        ViewCommand<FinesPagerView>("showFinesCount", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showFinesCount(count)
    }

    inner class ShowCountPlaceholderCommand() :
        ViewCommand<FinesPagerView>("showCountPlaceholder", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showCountPlaceholder()
    }

    inner class SetContentVisibleCommand(val isVisible: Boolean) :
        ViewCommand<FinesPagerView>("setContentVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.setContentVisible(isVisible)
    }

    inner class SetOrganizationFabVisibleCommand(val isVisible: Boolean) :
        ViewCommand<FinesPagerView>("setOrganizationFabVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.setOrganizationFabVisible(isVisible)
    }

    inner class StartShimmerCommand() :
        ViewCommand<FinesPagerView>("startShimmer", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.startShimmer()
    }

    inner class ShowReviewDialogCommand(val reviewInfo: Result.ReviewSuccess) :
        ViewCommand<FinesPagerView>("showReviewDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showReviewDialog(reviewInfo)
    }

    inner class ShowHintDialogCommand() :
        ViewCommand<FinesPagerView>("showHintDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showHintDialog()
    }

    inner class ShowPromoDialogCommand() :
        ViewCommand<FinesPagerView>("showPromoDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showPromoDialog()
    }

    /**
     * Like showPromoDialog, this command stays recorded after delivery, so a re-attached view
     * replays it.
     */
    inner class ShowFeedbackDialogCommand() :
        ViewCommand<FinesPagerView>("showFeedbackDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FinesPagerView) = mvpView.showFeedbackDialog()
    }
}
