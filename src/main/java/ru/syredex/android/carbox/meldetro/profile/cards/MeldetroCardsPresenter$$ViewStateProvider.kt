package ru.syredex.android.carbox.meldetro.profile.cards

import app.meldetro.cards.CardsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies CardsViewState as the Moxy view state for MeldetroCardsPresenter.
 */
class `MeldetroCardsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardsViewState()
}
