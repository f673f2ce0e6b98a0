/*
 * Opens profileMenuScreen through the router's e when openEmpty is called.
 */
package app.navigation

import app.navigation2.Screens
import u1.m_2

class ProfileRouter(private val router: m_2) : Router.EmptyScreens {
    override fun openEmpty() {
        router.e(Screens.profileMenuScreen())
    }
}
