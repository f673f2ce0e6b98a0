/*
 * The commands of the SNILS form, each with the Moxy strategy that decides what a view attached
 * later receives.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The SNILS form of the tax documents flow: checks the number, adds it and opens the taxes found by it. */
interface AddSnilsView : MvpView {

    /**
     * With this strategy each command kind is kept once, at the end of the queue. After
     * clearSnilsError and showSnilsError, a new view replays whichever came last.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "snilsError")
    fun clearSnilsError()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "snilsError")
    fun showSnilsError(textRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAcceptClick()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun showLoadingDialog()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun hideLoadingDialog()

    /**
     * One-shot: kept only until a view has run it, so navigation does not repeat on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTaxesWithDoc(number: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()
}
