package ru.syredex.android.splash

import app.navigation.Router
import features.FeatureManager
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import preferences.PreferencesManager
import ru.syredex.android.registration.welcome.WelcomeFragment

/**
 * Leads from the splash screen on to the main screen and closes the splash, so that back from
 * the main screen leaves the app; on the first start, until the welcome pages were finished or
 * skipped, it shows them instead. It routes once the server's features are read, which the first
 * start's screens ask for as the main screen's do. The router carries this out once the splash is
 * in front.
 */
class SplashPresenter(
    private val router: Router,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
) : MvpPresenter<SplashView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            featureManager.waitForReady()
            route()
        }
    }

    private fun route() {
        if (!preferencesManager.getBoolean("pref_was_shown_welcome")) {
            router.detailsScreens.openWelcome(WelcomeFragment.WelcomeType.TAXES)
            return
        }
        router.coreScreens.openMainScreen(null, false, false, false, true)
        router.closeCurrent()
    }
}
