/*
 * Implements PolicyEditingView as a Moxy view state. Each call is wrapped in a command that holds
 * its arguments, queued by the strategy of its interface method, and then forwarded to every
 * attached view. If no view is attached, the command waits in the queue and Moxy applies it to the
 * next view that attaches. Commands for the shown policy and its photos replace their earlier
 * copies in the queue and stay for later replays; every other command is removed once delivered.
 */
package policy.ui

import android.content.Intent
import android.os.Bundle
import ru.syredex.android.common.entities.Policy
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of PolicyEditingView to its views, by each command's strategy. */
class PolicyEditingViewState : MvpViewState<PolicyEditingView>(), PolicyEditingView {

    override fun closeDialogs() {
        // Each call makes a new command object with no arguments; both delivery and replay end in
        // closeDialogs on the view.
        val command = CloseDialogsCommand()
        // Queued first, so the call is not lost if the check below finds no view.
        viewCommands.beforeApply(command)
        // With no views, the command remains pending, and the next view to attach closes its
        // dialogs when Moxy replays it.
        if (hasNotView()) return
        for (view in views) view.closeDialogs()
        // Removes this one-off command from the queue now that every attached view has had it.
        viewCommands.afterApply(command)
    }

    /**
     * The name string is the command's tag in Moxy, and the strategy class here mirrors the
     * annotation on the interface method.
     */
    inner class CloseDialogsCommand() :
        ViewCommand<PolicyEditingView>("closeDialogs", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.closeDialogs()
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        // A goBack issued while detached is kept, so the screen still navigates back when a view
        // returns.
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() :
        ViewCommand<PolicyEditingView>("goBack", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.goBack()
    }

    override fun showErrorMessage() {
        // Example: an error shown while no view is attached appears once on attach; recreating
        // that view later does not show it again.
        val command = ShowErrorMessageCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorMessage()
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand() :
        ViewCommand<PolicyEditingView>("showErrorMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showErrorMessage()
    }

    override fun showDiscardDialog() {
        val command = ShowDiscardDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDiscardDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowDiscardDialogCommand() :
        ViewCommand<PolicyEditingView>("showDiscardDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showDiscardDialog()
    }

    override fun showDeleteConfirmation() {
        val command = ShowDeleteConfirmationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDeleteConfirmation()
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteConfirmationCommand() :
        ViewCommand<PolicyEditingView>("showDeleteConfirmation", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showDeleteConfirmation()
    }

    override fun sharePayload(payload: Bundle) {
        // The Bundle is held by reference until it is delivered, so any change made to it before
        // then is what the view shares.
        val command = SharePayloadCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.sharePayload(payload)
        viewCommands.afterApply(command)
    }

    inner class SharePayloadCommand(val payload: Bundle) :
        ViewCommand<PolicyEditingView>("sharePayload", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.sharePayload(payload)
    }

    override fun showPolicy(policy: Policy) {
        val command = ShowPolicyCommand(policy)
        // AddToEndSingleStrategy drops any queued ShowPolicyCommand before appending this one, so
        // replay shows only the latest policy.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPolicy(policy)
        // Not removed after delivery, so a view that attaches later gets this policy again.
        viewCommands.afterApply(command)
    }

    inner class ShowPolicyCommand(val policy: Policy) :
        ViewCommand<PolicyEditingView>("showPolicy", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showPolicy(policy)
    }

    override fun showPhotos(items: List<*>) {
        // Follows the same replacement rule as showPolicy; the command keeps the given list
        // itself, so later edits to that list show in a replay.
        val command = ShowPhotosCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotos(items)
        viewCommands.afterApply(command)
    }

    inner class ShowPhotosCommand(val items: List<*>) :
        ViewCommand<PolicyEditingView>("showPhotos", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showPhotos(items)
    }

    override fun requestCameraPermission() {
        // The camera permission, picker and photo source commands are one-off too, so none of them
        // repeats after a view is recreated.
        val command = RequestCameraPermissionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.requestCameraPermission()
        viewCommands.afterApply(command)
    }

    inner class RequestCameraPermissionCommand() :
        ViewCommand<PolicyEditingView>("requestCameraPermission", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.requestCameraPermission()
    }

    override fun showPhotoPicker() {
        val command = ShowPhotoPickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoPicker()
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoPickerCommand() :
        ViewCommand<PolicyEditingView>("showPhotoPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showPhotoPicker()
    }

    override fun showPhotoSource() {
        val command = ShowPhotoSourceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoSource()
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoSourceCommand() :
        ViewCommand<PolicyEditingView>("showPhotoSource", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showPhotoSource()
    }

    override fun openPhotoViewer(items: List<*>, position: Int) {
        // The list and the position go into one command, so a replay opens the viewer with the
        // pair exactly as sent.
        val command = OpenPhotoViewerCommand(items, position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPhotoViewer(items, position)
        viewCommands.afterApply(command)
    }

    inner class OpenPhotoViewerCommand(val items: List<*>, val position: Int) :
        ViewCommand<PolicyEditingView>("openPhotoViewer", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.openPhotoViewer(items, position)
    }

    override fun startForResult(intent: Intent) {
        // An intent start requested while no view is attached waits for the next view and runs
        // once.
        val command = StartForResultCommand(intent)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.startForResult(intent)
        viewCommands.afterApply(command)
    }

    inner class StartForResultCommand(val intent: Intent) :
        ViewCommand<PolicyEditingView>("startForResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.startForResult(intent)
    }

    override fun showImageActions(imageId: Long) {
        // Each call makes its own command, so two calls made while detached lead to two deliveries
        // on attach.
        val command = ShowImageActionsCommand(imageId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showImageActions(imageId)
        viewCommands.afterApply(command)
    }

    inner class ShowImageActionsCommand(val imageId: Long) :
        ViewCommand<PolicyEditingView>("showImageActions", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PolicyEditingView) = mvpView.showImageActions(imageId)
    }
}
