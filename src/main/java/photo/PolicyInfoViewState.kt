/*
 * Implements PolicyInfoView as a Moxy view state that sits between the presenter and the real
 * views. Each call becomes a command object, enters the command queue by its strategy, and is
 * passed on to every attached view. When no view is attached, the call still enters the queue, and
 * Moxy replays the queue to the next view that attaches. Every method keeps the same order: build,
 * beforeApply, deliver, afterApply. Each inner command class carries the call's arguments and the
 * strategy of the matching interface method.
 */
package photo

import android.content.Intent
import android.os.Bundle
import osago.OsagoPolicyModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of PolicyInfoView to its views, by each command's strategy. */
class PolicyInfoViewState : MvpViewState<PolicyInfoView>(), PolicyInfoView {

    override fun showShareIntent(payload: Bundle) {
        // Captures the argument so the same call can be replayed later to a view that attaches
        // after this moment.
        val command = ShowShareIntentCommand(payload)
        // Queues the command before any delivery: with OneExecutionStateStrategy it is appended,
        // so it is still pending if no view receives it now.
        viewCommands.beforeApply(command)
        // With no view attached, returns with the command left in the queue; Moxy applies it when
        // a view attaches and only then drops it.
        if (hasNotView()) return
        // Each attached view receives the same payload Bundle instance.
        for (view in views) view.showShareIntent(payload)
        // Lets the strategy clean up after delivery; for a one-off command this removes it, so a
        // later reattach does not share the payload again.
        viewCommands.afterApply(command)
    }

    /**
     * The first argument names the command after the interface method, and the strategy class must
     * match that method's annotation, or replay behaves differently from what the interface
     * declares.
     */
    inner class ShowShareIntentCommand(val payload: Bundle) :
        ViewCommand<PolicyInfoView>("showShareIntent", OneExecutionStateStrategy::class.java) {

        /**
         * Called by Moxy when it replays the queue to a newly attached view.
         */
        override fun apply(mvpView: PolicyInfoView) = mvpView.showShareIntent(payload)
    }

    override fun showCommonError() {
        // Example: two calls made while no view is attached queue two commands; the next view to
        // attach shows the error twice, after which both are removed.
        val command = ShowCommonErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCommonError()
        viewCommands.afterApply(command)
    }

    inner class ShowCommonErrorCommand() :
        ViewCommand<PolicyInfoView>("showCommonError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showCommonError()
    }

    override fun showPhoto(photo: PhotoVO) {
        // The PhotoVO is passed unchanged to each view and is held by the command until it is
        // removed.
        val command = ShowPhotoCommand(photo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhoto(photo)
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoCommand(val photo: PhotoVO) :
        ViewCommand<PolicyInfoView>("showPhoto", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showPhoto(photo)
    }

    override fun showPolicy(policy: OsagoPolicyModel) {
        val command = ShowPolicyCommand(policy)
        // With AddToEndSingleStrategy, beforeApply first removes any earlier ShowPolicyCommand and
        // then appends this one, so at most one policy waits in the queue.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPolicy(policy)
        // The command is kept after delivery, unlike one-off commands, so a view recreated later
        // gets this policy back.
        viewCommands.afterApply(command)
    }

    /**
     * Example: showPolicy(A) with no view, then showPolicy(B), then a view attaches: the view
     * receives only B, and B stays queued for any later attach.
     */
    inner class ShowPolicyCommand(val policy: OsagoPolicyModel) :
        ViewCommand<PolicyInfoView>("showPolicy", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showPolicy(policy)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        // A closeScreen call made while no view is attached stays queued, so the screen closes as
        // soon as a view attaches.
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() :
        ViewCommand<PolicyInfoView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.closeScreen()
    }

    override fun showNumberError(error: String) {
        // Each field error is one-off: if a view is recreated after showing it, the error does not
        // appear again.
        val command = ShowNumberErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNumberError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowNumberErrorCommand(val error: String) :
        ViewCommand<PolicyInfoView>("showNumberError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showNumberError(error)
    }

    override fun setEndDate(date: String) {
        // Only the newest end date string survives in the queue; earlier SetEndDateCommand entries
        // are dropped when this one is queued.
        val command = SetEndDateCommand(date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setEndDate(date)
        viewCommands.afterApply(command)
    }

    inner class SetEndDateCommand(val date: String) :
        ViewCommand<PolicyInfoView>("setEndDate", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.setEndDate(date)
    }

    override fun showDeleteDialog() {
        val command = ShowDeleteDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDeleteDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteDialogCommand() :
        ViewCommand<PolicyInfoView>("showDeleteDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showDeleteDialog()
    }

    override fun showEndDateError(error: String) {
        val command = ShowEndDateErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEndDateError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowEndDateErrorCommand(val error: String) :
        ViewCommand<PolicyInfoView>("showEndDateError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showEndDateError(error)
    }

    override fun resetState() {
        val command = ResetStateCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.resetState()
        viewCommands.afterApply(command)
    }

    inner class ResetStateCommand() :
        ViewCommand<PolicyInfoView>("resetState", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.resetState()
    }

    override fun showItems(items: List<Any>) {
        // The command keeps the list it was given, not a copy, so a replay shows that list as it
        // is at replay time.
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showItems(items)
        viewCommands.afterApply(command)
    }

    inner class ShowItemsCommand(val items: List<Any>) :
        ViewCommand<PolicyInfoView>("showItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showItems(items)
    }

    override fun showDeleteError() {
        val command = ShowDeleteErrorCommand()
        viewCommands.beforeApply(command)
        // A delete error raised while the screen is detached waits in the queue and shows once on
        // attach.
        if (hasNotView()) return
        for (view in views) view.showDeleteError()
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteErrorCommand() :
        ViewCommand<PolicyInfoView>("showDeleteError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showDeleteError()
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<PolicyInfoView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.hideKeyboard()
    }

    override fun showSeriesError(error: String) {
        val command = ShowSeriesErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSeriesError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowSeriesErrorCommand(val error: String) :
        ViewCommand<PolicyInfoView>("showSeriesError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showSeriesError(error)
    }

    override fun showSeriesMenu() {
        val command = ShowSeriesMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSeriesMenu()
        viewCommands.afterApply(command)
    }

    inner class ShowSeriesMenuCommand() :
        ViewCommand<PolicyInfoView>("showSeriesMenu", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showSeriesMenu()
    }

    override fun setSaveButtonVisible(visible: Boolean) {
        // Visibility is replayed like the policy: only the last true or false reaches a reattached
        // view.
        val command = SetSaveButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSaveButtonVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetSaveButtonVisibleCommand(val visible: Boolean) :
        ViewCommand<PolicyInfoView>("setSaveButtonVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.setSaveButtonVisible(visible)
    }

    override fun requestCameraPermission() {
        val command = RequestCameraPermissionCommand()
        viewCommands.beforeApply(command)
        // If no view is attached, the permission request is made once, by the next view to attach.
        if (hasNotView()) return
        for (view in views) view.requestCameraPermission()
        viewCommands.afterApply(command)
    }

    inner class RequestCameraPermissionCommand() :
        ViewCommand<PolicyInfoView>("requestCameraPermission", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.requestCameraPermission()
    }

    override fun showPhotoSourceDialog() {
        val command = ShowPhotoSourceDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoSourceDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoSourceDialogCommand() :
        ViewCommand<PolicyInfoView>("showPhotoSourceDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showPhotoSourceDialog()
    }

    override fun showPhotoPicker() {
        // The picker and photo source dialog commands follow the same once-only path, so neither
        // reopens after it has been shown.
        val command = ShowPhotoPickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoPicker()
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoPickerCommand() :
        ViewCommand<PolicyInfoView>("showPhotoPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showPhotoPicker()
    }

    override fun onPolicyDeleted() {
        // Follows the same one-off flow as closeScreen: queued if no view is attached, delivered
        // once, then removed.
        val command = OnPolicyDeletedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onPolicyDeleted()
        viewCommands.afterApply(command)
    }

    inner class OnPolicyDeletedCommand() :
        ViewCommand<PolicyInfoView>("onPolicyDeleted", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.onPolicyDeleted()
    }

    override fun showPhotoIntent(intent: Intent) {
        // The Intent is held by the command until it is delivered, so the queue keeps it while no
        // view is attached.
        val command = ShowPhotoIntentCommand(intent)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoIntent(intent)
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoIntentCommand(val intent: Intent) :
        ViewCommand<PolicyInfoView>("showPhotoIntent", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showPhotoIntent(intent)
    }

    override fun showDatePicker() {
        // As with the other commands that take no arguments, each call makes a fresh command
        // object, so each call is delivered separately.
        val command = ShowDatePickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDatePicker()
        viewCommands.afterApply(command)
    }

    inner class ShowDatePickerCommand() :
        ViewCommand<PolicyInfoView>("showDatePicker", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyInfoView) = mvpView.showDatePicker()
    }
}
