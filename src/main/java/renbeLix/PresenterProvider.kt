/*
 * Supplies the pager presenter from the app component whenever the Moxy delegate asks for one.
 */
package renbeLix

import ru.syredex.android.common.app.App
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter

object PresenterProvider : Function0<RenbeLixPagerPresenter> {
    override fun invoke() = App.appComponent.renbeLixPager
}
