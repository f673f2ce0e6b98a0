package app.garberex

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The SBP bank choice: the list of banks with a search, or the bank chosen while its payment starts. */
interface SelectGarbeRexView : MvpView {

    /** Shows the back button and the search field together (the full list of banks). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBackVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBanks(banks: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearSearch()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBankDetails(bankName: String, logoUrl: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDialogCancelable(cancelable: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeKeyboard()

    /** Tells the screen below that the sheet closed with no bank chosen. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun sendResult()
}
