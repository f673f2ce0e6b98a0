package ru.syredex.android.taxes.sydavan.signin

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The tax service's sign-in: a page for registering by phone and one for signing in by e-mail, in tabs. */
interface SydavanSignInView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTabListener()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPages(items: List<SydavanSignInAdapter.SignInItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectTab(position: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applySoftInputMode(pageType: SydavanSignInAdapter.SignInItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()
}
