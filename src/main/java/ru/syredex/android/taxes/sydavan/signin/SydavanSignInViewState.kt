/*
 * Implements SydavanSignInView by recording each call as a command in viewCommands and then
 * passing it to the views attached now. Every method keeps the same order: build the command, call
 * beforeApply, return if no view is attached, call each view, then call afterApply. The inner
 * command classes hold the call's arguments, so apply can repeat the call on a view that attaches
 * later.
 */
package ru.syredex.android.taxes.sydavan.signin

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of SydavanSignInView to its views, by each command's strategy. */
class SydavanSignInViewState : MvpViewState<SydavanSignInView>(), SydavanSignInView {

    override fun setupTabListener() {
        val command = SetupTabListenerCommand()
        // beforeApply runs even when no view is attached, so the command is still stored for the
        // next view; only the live calls and afterApply are skipped.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setupTabListener()
        viewCommands.afterApply(command)
    }

    inner class SetupTabListenerCommand() :
        ViewCommand<SydavanSignInView>("setupTabListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SydavanSignInView) = mvpView.setupTabListener()
    }

    override fun showPages(items: List<SydavanSignInAdapter.SignInItem>) {
        val command = ShowPagesCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPages(items)
        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy only the newest command of this kind stays stored, so a
     * reattached view gets only the last page list.
     */
    inner class ShowPagesCommand(val items: List<SydavanSignInAdapter.SignInItem>) :
        ViewCommand<SydavanSignInView>("showPages", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SydavanSignInView) = mvpView.showPages(items)
    }

    override fun selectTab(position: Int) {
        val command = SelectTabCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.selectTab(position)
        viewCommands.afterApply(command)
    }

    /**
     * After selectTab(0) and then selectTab(1), a view that attaches later receives only
     * selectTab(1).
     */
    inner class SelectTabCommand(val position: Int) :
        ViewCommand<SydavanSignInView>("selectTab", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SydavanSignInView) = mvpView.selectTab(position)
    }

    override fun applySoftInputMode(pageType: SydavanSignInAdapter.SignInItem) {
        val command = ApplySoftInputModeCommand(pageType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.applySoftInputMode(pageType)
        viewCommands.afterApply(command)
    }

    inner class ApplySoftInputModeCommand(val pageType: SydavanSignInAdapter.SignInItem) :
        ViewCommand<SydavanSignInView>("applySoftInputMode", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SydavanSignInView) = mvpView.applySoftInputMode(pageType)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy drops the command once it has run, so reattaching never hides the
     * keyboard again.
     */
    inner class HideKeyboardCommand() :
        ViewCommand<SydavanSignInView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SydavanSignInView) = mvpView.hideKeyboard()
    }
}
