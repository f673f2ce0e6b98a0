package app.ui.policy

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The car of a new OSAGO policy by its plate: the form, the wait while the plate is looked up, then the car's STS form. */
interface AddPolicyCarView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showContent()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPayloadReceived(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openStsForm(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()
}
