package ru.syredex.android.taxes.sydavan.signin

import moxy.MvpPresenter
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInAdapter.SignInItem

/**
 * The tax service's sign-in tabs: registering by phone first, signing in by e-mail second. A deep
 * link to the sign-in opens on the e-mail page; each page sets the keyboard's mode for itself.
 */
class SydavanSignInPresenter : MvpPresenter<SydavanSignInView>() {

    private val items = listOf(SignInItem.PhoneSignInItem, SignInItem.EmailSignInItem)
    private var isDeeplinkToLogin = false

    fun setDeeplinkToLogin(isDeeplinkToLogin: Boolean) {
        this.isDeeplinkToLogin = isDeeplinkToLogin
    }

    override fun onFirstViewAttach() {
        viewState.showPages(items)
        viewState.setupTabListener()
        val first = if (isDeeplinkToLogin) items.indexOf(SignInItem.EmailSignInItem) else 0
        viewState.selectTab(first)
        viewState.applySoftInputMode(items[first])
    }

    fun onTabSelected(position: Int) {
        val item = items.getOrNull(position) ?: return
        viewState.hideKeyboard()
        viewState.applySoftInputMode(item)
    }
}
