/*
 * Each command carries a moxy strategy that fixes how the view state keeps it. AddToEndSingle
 * commands stay queued for views that attach later, and a newer command of the same kind replaces
 * the older one. OneExecution commands run once and then leave the queue.
 */
package app.taxes.inn

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The INN form: checks the number, adds it and opens the taxes found by it; embedded in the tax documents flow it reports to the host instead. */
interface InnView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "innError")
    fun clearInnError()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "innError")
    fun showInnError(textRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAcceptClick()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPassportHelp()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPassportHelp()

    /**
     * Show and hide are separate commands, so each keeps only its own latest entry, and replaying
     * them in queue order ends in the state set last.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun showLoadingDialog()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun hideLoadingDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddTaxDocs()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTaxesWithDoc(number: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFromPayload(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()
}
