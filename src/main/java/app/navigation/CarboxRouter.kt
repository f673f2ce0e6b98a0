package app.navigation

import android.os.Bundle
import app.navigation2.Screens
import u1.m_2

/**
 * The screen opened from a bundle (Router.BundleScreen): the fuel flow, through router.e.
 */
class CarboxRouter(private val router: m_2) : Router.BundleScreen {

    override fun open(bundle: Bundle) {
        router.e(Screens.meldetroScreen(bundle))
    }
}
