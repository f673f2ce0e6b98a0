/*
 * Presenter for the about-taxes screen: it sends one analytics event when Moxy first attaches a
 * view, and its back action opens the tax list through the tax screens router.
 */
package ru.syredex.android.taxes.about

import analytics.AnalyticsManager
import app.navigation.Router
import ru.syredex.android.common.mvp.BasePresenter

class AboutTaxesPresenter(
    private val analyticsManager: AnalyticsManager,
    private val screenNavigator: Router.TaxScreens,
) : BasePresenter<AboutTaxesView>() {

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(2131952675)
    }

    fun onBackClick() {
        screenNavigator.openTaxList()
    }

}
