package taxes.addpassport.ui

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The passport form: the holder's name, date of birth and passport number; the form is read, checked and sent, and the taxes found by it open. */
interface AddPassportView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTaxesWithDocument(number: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showValidationErrors(validationResult: Map<Int, String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareResult(payload: Bundle)

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun showInfoDialogDefault()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "loading")
    fun showInfoDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyAcceptClicked()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun submitForm()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun sendFieldValues()
}
