package ru.syredex.android.splash

import app.navigation.Router
import moxy.MvpPresenter

/**
 * Leads from the splash screen on to the main screen and closes the splash, so that back from
 * the main screen leaves the app. The router carries both out once the splash is in front.
 */
class SplashPresenter(
    private val router: Router,
) : MvpPresenter<SplashView>() {

    override fun onFirstViewAttach() {
        router.coreScreens.openMainScreen(null, false, false, false, true)
        router.closeCurrent()
    }
}
