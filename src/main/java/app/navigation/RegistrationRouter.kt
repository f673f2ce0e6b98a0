/*
 * Opens the welcome screen, the registration screen and the link or code container screens through
 * the router's e, one screen per call.
 */
package app.navigation

import app.navigation2.Screens
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.welcome.WelcomeFragment
import u1.m_2

class RegistrationRouter(private val router: m_2) : Router.RegistrationScreens {
    override fun openWelcome(type: WelcomeFragment.WelcomeType) {
        router.e(Screens.welcomeScreen(type))
    }

    override fun openRegistration(args: RegistrationActivity.Companion.Args) {
        router.e(Screens.registrationScreen(args))
    }

    /**
     * This method and openRegistrationByCode both take a url string but build different screens:
     * linkContainerScreen here and typeContainerScreen below.
     */
    override fun openRegistrationByUrl(url: String) {
        router.e(Screens.linkContainerScreen(url))
    }

    override fun openRegistrationByCode(url: String) {
        router.e(Screens.typeContainerScreen(url))
    }
}
