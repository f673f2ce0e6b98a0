/*
 * Holds nine section routers, each typed by its own Router interface, and each getter returns its
 * instance unchanged. m_2 is used directly only by closeCurrent, openScreen and clearBackStack.
 */
package app.navigation

import u1.m_2

/**
 * Общий навигатор: отдаёт навигаторы разделов и делегирует переходы назад и передачу результата роутеру.
 */
class NavigatorImpl(
    private val router: m_2,
    private val taxesNavigator: Router.TaxDetailsScreens,
    private val commonNavigator: Router.CoreScreens,
    private val finesNavigator: Router.AddingScreens,
    private val fineDetailsNavigator: Router.MapScreens,
    private val fineListNavigator: Router.TaxScreens,
    private val prepayNavigator: Router.PaymentScreens,
    private val splashNavigator: Router.RegistrationScreens,
    private val profileNavigator: Router.EmptyScreens,
    private val carboxNavigator: Router.BundleScreen
) : Router {

    /**
     * The getter names do not follow the parameter names. This one returns taxesNavigator, and
     * getDocumentScreens returns fineDetailsNavigator, so go by the return type when wiring a
     * section.
     */
    override fun getTaxScreens(): Router.TaxDetailsScreens = taxesNavigator

    override fun getCoreScreens(): Router.CoreScreens = commonNavigator

    override fun getAddingScreens(): Router.AddingScreens = finesNavigator

    override fun getDocumentScreens(): Router.MapScreens = fineDetailsNavigator

    override fun getAddingFlow(): Router.TaxScreens = fineListNavigator

    override fun getFineScreens(): Router.PaymentScreens = prepayNavigator

    override fun getDetailsScreens(): Router.RegistrationScreens = splashNavigator

    override fun getFineListScreens(): Router.EmptyScreens = profileNavigator

    override fun getArgsScreens(): Router.BundleScreen = carboxNavigator

    /**
     * As an expression body, this returns whatever c returns.
     */
    override fun closeCurrent() = router.c()

    /**
     * The key is passed first and the value second. The value may be null.
     */
    override fun openScreen(screenResult: ScreenResult) {
        router.i(screenResult.getKey(), screenResult.getValue())
    }

    override fun clearBackStack() {
        router.d()
    }
}
