package profile.grz.ui

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The plate-only adding of a car: the typed plate, the waiting dialog while the car is added, then the main screen. */
interface AddOnlyGrzView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfoDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfoDialogWithOptions()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearNumber()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPayloadMessage(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainScreen()
}
