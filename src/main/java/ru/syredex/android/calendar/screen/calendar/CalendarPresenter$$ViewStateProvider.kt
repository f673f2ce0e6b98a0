package ru.syredex.android.calendar.screen.calendar

import base.BaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BaseViewState as the Moxy view state for CalendarPresenter.
 */
class `CalendarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BaseViewState()
}
