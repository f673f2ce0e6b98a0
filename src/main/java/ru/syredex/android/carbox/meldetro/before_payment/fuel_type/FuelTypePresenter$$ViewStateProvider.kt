package ru.syredex.android.carbox.meldetro.before_payment.fuel_type

import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies FuelTypeViewState as the Moxy view state for FuelTypePresenter.
 */
class `FuelTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FuelTypeViewState()
}
