/*
 * Moxy's view state factory for ContactFormPresenter. The class is open, so getViewState can be
 * overridden.
 */
package ru.syredex.android.common.contact

import contact.ContactFormViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each getViewState call returns a new ContactFormViewState.
 */
open class `ContactFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> =
        ContactFormViewState()
}
