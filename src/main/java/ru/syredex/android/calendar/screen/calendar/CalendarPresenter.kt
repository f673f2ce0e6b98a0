package ru.syredex.android.calendar.screen.calendar

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the calendar screen; no screen binds it yet. */
class CalendarPresenter : MvpPresenter<MvpView>()
