/*
 * Each method records its command, runs it on every attached view, then lets its strategy settle
 * the queue; with no view attached, the command waits and is applied when a view attaches.
 */
package ru.syredex.android.document

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Replays the commands of DocumentView to its views, by each command's strategy. */
class DocumentViewState : MvpViewState<DocumentView>(), DocumentView {

    override fun showDocument(text: String) {
        val command = ShowDocumentCommand(text)
        // Under AddToEndSingleStrategy this replaces any earlier showDocument in the queue, so a
        // reattached view gets only the latest text.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDocument(text)
        viewCommands.afterApply(command)
    }

    override fun showError(message: String?) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(message)
        // Drops the error from the queue once it is shown, so a recreated view does not toast it
        // again.
        viewCommands.afterApply(command)
    }

    private class ShowDocumentCommand(val text: String) :
        ViewCommand<DocumentView>("showDocument", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DocumentView) = view.showDocument(text)
    }

    private class ShowErrorCommand(val message: String?) :
        ViewCommand<DocumentView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DocumentView) = view.showError(message)
    }
}
