package profile.sts

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** Adding the STS of a car that the profile holds: the car's STS where it has one, the STS step of adding otherwise. */
interface AddOnlyStsView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTransportStsScreen(grz: Long, vin: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddStsScreen(grz: String, vin: Long)
}
