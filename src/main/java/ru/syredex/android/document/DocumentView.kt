/*
 * Declares the document screen's commands: AddToEndSingleStrategy keeps only the latest HTML to
 * replay on a recreated view, while OneExecutionStateStrategy shows each error once.
 */
package ru.syredex.android.document

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DocumentView : MvpView {

    /** Shows the document's HTML text. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDocument(text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String?)
}
