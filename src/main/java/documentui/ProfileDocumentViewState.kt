/*
 * Every view method here wraps its arguments in a command and hands that command to the command
 * queue before it touches any view. It then calls the same method on each attached view and
 * returns the command to the queue. When no view is attached, the method stops after queuing, and
 * the queue replays the command once a view attaches. Five commands use AddToEndSingleStrategy,
 * which keeps only the latest call of each kind, so a view that attaches again sees the current
 * document, field errors, buttons and loader. showError and closeScreen use
 * OneExecutionStateStrategy, so each of them runs only once.
 */
package documentui

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of ProfileDocumentView to its views, by each command's strategy. */
class ProfileDocumentViewState : MvpViewState<ProfileDocumentView>(), ProfileDocumentView {

    override fun showDocument(number: String, date: String?) {
        val command = ShowDocumentCommand(number, date)
        // beforeApply has to come before the hasNotView check, because it is what stores the call
        // for views that attach later. A document shown while the screen is detached is therefore
        // kept.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Attached views get the call directly here; apply in the command class is used only when
        // the queue replays it.
        for (view in views) view.showDocument(number, date)
        viewCommands.afterApply(command)
    }

    /**
     * A later showDocument replaces this command in the queue. If "A1" and then "B2" are shown
     * while detached, the view that attaches shows only "B2" with its date, which may be null.
     */
    inner class ShowDocumentCommand(val number: String, val date: String?) :
        ViewCommand<ProfileDocumentView>("showDocument", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.showDocument(number, date)
    }

    override fun setFieldErrors(isNumberWrong: Boolean, isDateWrong: Boolean) {
        val command = SetFieldErrorsCommand(isNumberWrong, isDateWrong)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setFieldErrors(isNumberWrong, isDateWrong)
        viewCommands.afterApply(command)
    }

    /**
     * Both flags travel together, so a later call with (false, false) replaces an earlier (true,
     * false), and a replay clears both errors.
     */
    inner class SetFieldErrorsCommand(val isNumberWrong: Boolean, val isDateWrong: Boolean) :
        ViewCommand<ProfileDocumentView>("setFieldErrors", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.setFieldErrors(isNumberWrong, isDateWrong)
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        val command = SetSaveButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSaveButtonEnabled(enabled)
        viewCommands.afterApply(command)
    }

    inner class SetSaveButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<ProfileDocumentView>("setSaveButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.setSaveButtonEnabled(enabled)
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        val command = SetDeleteButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setDeleteButtonVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetDeleteButtonVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileDocumentView>("setDeleteButtonVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.setDeleteButtonVisible(visible)
    }

    override fun showLoader(visible: Boolean) {
        val command = ShowLoaderCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoader(visible)
        viewCommands.afterApply(command)
    }

    inner class ShowLoaderCommand(val visible: Boolean) :
        ViewCommand<ProfileDocumentView>("showLoader", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.showLoader(visible)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(message)
        viewCommands.afterApply(command)
    }

    /**
     * The message stays queued only until a view has shown it. afterApply then removes it, so a
     * view that attaches again does not show the same error twice.
     */
    inner class ShowErrorCommand(val message: String) :
        ViewCommand<ProfileDocumentView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.showError(message)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    /**
     * It carries no data. If it is called while no view is attached, it waits in the queue and
     * closes the screen once, on the next attach.
     */
    inner class CloseScreenCommand :
        ViewCommand<ProfileDocumentView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileDocumentView) = mvpView.closeScreen()
    }
}
