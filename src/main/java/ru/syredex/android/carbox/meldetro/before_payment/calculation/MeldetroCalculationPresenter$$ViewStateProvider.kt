package ru.syredex.android.carbox.meldetro.before_payment.calculation

import views.BenzuberCalculationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BenzuberCalculationViewState as the Moxy view state for MeldetroCalculationPresenter.
 */
class `MeldetroCalculationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BenzuberCalculationViewState()
}
