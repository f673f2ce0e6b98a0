/*
 * Forwards each AddByUinView call to the attached views and records it in the shared viewCommands
 * queue. A view that attaches later receives the queue. Every method builds a command with its
 * arguments and calls beforeApply, which applies the strategy. It returns early when no view is
 * attached and otherwise calls every view. afterApply then drops OneExecution commands. Most tags
 * equal the method name. The error pair shares uinError and progress has its own tag, so each
 * group keeps only its latest command.
 */
package solronix

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.RenbeLixInfoData

/** Replays the commands of AddByUinView to its views, by each command's strategy: what moxy-compiler would write. */
class AddByUinViewState : MvpViewState<AddByUinView>(), AddByUinView {

    /**
     * Only the latest index is kept under the tag setUin, so a re-attached view gets the last
     * value set.
     */
    override fun setUin(uin: String) {
        val command = SetUinCommand(uin)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches.
        if (hasNotView()) return
        for (view in views) view.setUin(uin)
        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag; apply replays the stored value on a view.
     */
    inner class SetUinCommand(val uin: String) :
        ViewCommand<AddByUinView>("setUin", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.setUin(uin)
    }

    /**
     * Clear and show of the error share the tag uinError, so beforeApply removes whichever of the
     * two was queued. Example: showUinError() then clearUinError() leaves only the clear command,
     * and a re-attached view shows no error.
     */
    override fun clearUinError() {
        val command = ClearUinErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearUinError()
        viewCommands.afterApply(command)
    }

    /**
     * The tag here is uinError, not the method name, matching the tag on AddByUinView.
     */
    inner class ClearUinErrorCommand() :
        ViewCommand<AddByUinView>("uinError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.clearUinError()
    }

    override fun showUinError() {
        val command = ShowUinErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showUinError()
        viewCommands.afterApply(command)
    }

    inner class ShowUinErrorCommand() :
        ViewCommand<AddByUinView>("uinError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.showUinError()
    }

    /**
     * Both flags travel in one command under the tag progress. showProgress(true, true) then
     * showProgress(false, true) keeps only the second.
     */
    override fun showProgress(isProgress: Boolean, isUin: Boolean) {
        val command = ShowProgressCommand(isProgress, isUin)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProgress(isProgress, isUin)
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(val isProgress: Boolean, val isUin: Boolean) :
        ViewCommand<AddByUinView>("progress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.showProgress(isProgress, isUin)
    }

    /**
     * OneExecution: afterApply drops the command once the attached views have run it, so the
     * prepay screen opens once. With no view attached it waits in the queue and opens on attach.
     */
    override fun openPrepayScreen(infoData: RenbeLixInfoData, openFrom: String) {
        val command = OpenPrepayScreenCommand(infoData, openFrom)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPrepayScreen(infoData, openFrom)
        viewCommands.afterApply(command)
    }

    /**
     * infoData is held by reference until the command is applied.
     */
    inner class OpenPrepayScreenCommand(val infoData: RenbeLixInfoData, val openFrom: String) :
        ViewCommand<AddByUinView>("openPrepayScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.openPrepayScreen(infoData, openFrom)
    }

    /**
     * The title is passed as text and the body as a resource id; both are stored for the single
     * replay.
     */
    override fun showTitledMessage(title: String, textResId: Int) {
        val command = ShowTitledMessageCommand(title, textResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTitledMessage(title, textResId)
        viewCommands.afterApply(command)
    }

    inner class ShowTitledMessageCommand(val title: String, val textResId: Int) :
        ViewCommand<AddByUinView>("showTitledMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.showTitledMessage(title, textResId)
    }

    override fun showTwoPartMessage(first: Int, second: Int) {
        val command = ShowTwoPartMessageCommand(first, second)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTwoPartMessage(first, second)
        viewCommands.afterApply(command)
    }

    inner class ShowTwoPartMessageCommand(val first: Int, val second: Int) :
        ViewCommand<AddByUinView>("showTwoPartMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.showTwoPartMessage(first, second)
    }

    /**
     * data may be null and is passed on to the views as null.
     */
    override fun showUinDetails(uin: String, data: UinInfoNumberData?) {
        val command = ShowUinDetailsCommand(uin, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showUinDetails(uin, data)
        viewCommands.afterApply(command)
    }

    inner class ShowUinDetailsCommand(val uin: String, val data: UinInfoNumberData?) :
        ViewCommand<AddByUinView>("showUinDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.showUinDetails(uin, data)
    }

    /**
     * setQrScanVisible, setRootVisible and setButtonEnabled each keep their own latest value,
     * under a tag equal to the method name.
     */
    override fun setQrScanVisible(visible: Boolean) {
        val command = SetQrScanVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setQrScanVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetQrScanVisibleCommand(val visible: Boolean) :
        ViewCommand<AddByUinView>("setQrScanVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.setQrScanVisible(visible)
    }

    override fun setRootVisible(visible: Boolean) {
        val command = SetRootVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRootVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetRootVisibleCommand(val visible: Boolean) :
        ViewCommand<AddByUinView>("setRootVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.setRootVisible(visible)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        val command = SetButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setButtonEnabled(enabled)
        viewCommands.afterApply(command)
    }

    inner class SetButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<AddByUinView>("setButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.setButtonEnabled(enabled)
    }

    /**
     * Several hideKeyboard calls made while detached are each queued and each replayed.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<AddByUinView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddByUinView) = mvpView.hideKeyboard()
    }
}
