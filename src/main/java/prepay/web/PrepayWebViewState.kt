/*
 * Stands between the presenter and any attached PrepayWebView: each call wraps its arguments in a
 * command, lets the command queue apply that command's strategy, then forwards the call to every
 * attached view. The queue keeps only the last loading state and URL, and holds one-off actions
 * such as dialogs and navigation until a view has run them, so a view that attaches later is
 * brought to the same state.
 */
package prepay.web

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.prepay.entity.SbpPaymentData

/** Replays the commands of PrepayWebView to its views, by each command's strategy. */
class PrepayWebViewState : MvpViewState<PrepayWebView>(), PrepayWebView {

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        // The queue is updated before the check for views, so a call made while no view is
        // attached is still kept for replay.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-off command such as the error dialog stays
        // queued and runs once a view attaches.
        if (hasNotView()) return
        for (view in views) view.showErrorDialog(message)
        // For a one-off command afterApply removes it from the queue now that the views have run
        // it, so it is not shown again on reattach.
        viewCommands.afterApply(command)
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        val command = SetLoadingVisibleCommand(isVisible)
        // Under AddToEndSingleStrategy an earlier SetLoadingVisibleCommand is dropped from the
        // queue: after true then false, only false is replayed.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setLoadingVisible(isVisible)
        viewCommands.afterApply(command)
    }

    override fun loadUrl(url: String) {
        // Only the latest URL stays queued, so a view that attaches again loads just that page.
        val command = LoadUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.loadUrl(url)
        viewCommands.afterApply(command)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    override fun navigateBackToHost() {
        val command = NavigateBackToHostCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.navigateBackToHost()
        viewCommands.afterApply(command)
    }

    override fun showSbpPayment(paymentData: SbpPaymentData) {
        val command = ShowSbpPaymentCommand(paymentData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSbpPayment(paymentData)
        viewCommands.afterApply(command)
    }

    override fun goBackOrFinish() {
        val command = GoBackOrFinishCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBackOrFinish()
        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps the call's arguments so the queue can replay the call on a view later;
     * the strategy class decides how long it stays queued.
     */
    inner class ShowErrorDialogCommand(val message: String) :
        ViewCommand<PrepayWebView>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.showErrorDialog(message)
    }

    inner class SetLoadingVisibleCommand(val isVisible: Boolean) :
        ViewCommand<PrepayWebView>("setLoadingVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.setLoadingVisible(isVisible)
    }

    inner class LoadUrlCommand(val url: String) :
        ViewCommand<PrepayWebView>("loadUrl", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.loadUrl(url)
    }

    inner class CloseScreenCommand() :
        ViewCommand<PrepayWebView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.closeScreen()
    }

    inner class NavigateBackToHostCommand() :
        ViewCommand<PrepayWebView>("navigateBackToHost", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.navigateBackToHost()
    }

    inner class ShowSbpPaymentCommand(val paymentData: SbpPaymentData) :
        ViewCommand<PrepayWebView>("showSbpPayment", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.showSbpPayment(paymentData)
    }

    inner class GoBackOrFinishCommand() :
        ViewCommand<PrepayWebView>("goBackOrFinish", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PrepayWebView) = mvpView.goBackOrFinish()
    }
}
