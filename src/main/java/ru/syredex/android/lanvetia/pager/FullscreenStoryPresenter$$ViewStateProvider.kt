package ru.syredex.android.lanvetia.pager

import app.lanvetia.FullscreenStoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FullscreenStoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = FullscreenStoryViewState()
}
