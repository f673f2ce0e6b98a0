package ru.syredex.android.support

import app.navigation.Router
import moxy.MvpPresenter
import moxy.MvpView
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder

/** The way to support from the screens that offer it: its page opens in the app's web view. */
class SupportPresenter(
    private val router: Router,
    private val supportUrl: String,
) : MvpPresenter<MvpView>() {

    /** The user asks to write to support. */
    fun h() = router.coreScreens.openWebview(supportUrl)

    companion object {
        /** Lets [holder], a screen's presenter, open support through the screen's [support]. */
        fun attach(support: SupportPresenter, holder: SupportPresenterConnectorHolder) {
            holder.supportPresenterConnector = SupportPresenterConnector { support.h() }
        }
    }
}
