package ru.syredex.android.carbox.meldetro.payment.sbp_banks

import sbpbanks.SbpBanksViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies SbpBanksViewState as the Moxy view state for MeldetroSbpBanksPresenter.
 */
class `MeldetroSbpBanksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SbpBanksViewState()
}
