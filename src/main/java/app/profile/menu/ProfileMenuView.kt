package app.profile.menu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The profile menu: the profile, settings, support, sharing the app and rating it. */
interface ProfileMenuView : MvpView {

    @AddToEndSingle
    fun setMenuIconVisible(visible: Boolean)

    /** The rating row, shown until the user rated the app. */
    @AddToEndSingle
    fun setAppRateVisible(visible: Boolean)

    /** The badge of the profile row, shown while the profile has no documents. */
    @AddToEndSingle
    fun setDocumentsBadgeVisible(visible: Boolean)

    /** The user's phone number under the profile row. */
    @AddToEndSingle
    fun setSubtitle(text: String)

    /** Opens the app's store page to rate it, and hides the rating row. */
    @OneExecution
    fun clearData()

    @AddToEndSingle
    fun showBanners(items: List<Any>)

    @OneExecution
    fun openSettings()

    @AddToEndSingle
    fun showMeldetroProfile()

    @OneExecution
    fun openProfileFragment()

    @OneExecution
    fun openSupportFragment()

    @OneExecution
    fun shareApp()

    @OneExecution
    fun goBack()

    @OneExecution
    fun showPanel()
}
