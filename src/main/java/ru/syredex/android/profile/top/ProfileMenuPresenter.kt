/*
 * Drives the profile menu's view. The first attach sets the toolbar icon, the rating row from a
 * stored flag and the fuel profile from the arguments, then one coroutine asks the server for the
 * user and the profiles' documents. Row clicks pass straight to the view, except the fifth, which
 * goes through the support connector. restoreArguments must run before the first attach, which
 * reads its flag. The rating flag lives in the shared preferences, so it outlasts the screen.
 */
package ru.syredex.android.profile.top

import android.content.SharedPreferences
import android.os.Bundle
import api.ApiService
import app.profile.menu.ProfileMenuView
import kotlinx.coroutines.launch
import moxy.presenterScope
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder

/**
 * The profile menu. Its rows, top down: the profile, the settings, support, sharing the app, and
 * the questions (support's page); the fuel profile where the arguments ask for it. The profile row
 * shows the user's phone and a badge while the profile holds no documents. The rating row stays
 * until the user rated the app: four stars or more open the store, fewer open support.
 */
class ProfileMenuPresenter(
    private val api: ApiService,
    private val preferences: SharedPreferences,
) : BasePresenter<ProfileMenuView>(), PromoBannersHandler, SupportPresenterConnectorHolder {

    /**
     * Both are assigned by the holder from outside; reading either before it is set throws.
     */
    override lateinit var promoBannersProducer: PromoBannersProducer
    override lateinit var supportPresenterConnector: SupportPresenterConnector
    override val bannerIds: List<Int> = emptyList()

    private var isMeldetroProfileShown = false

    fun restoreArguments(arguments: Bundle) {
        isMeldetroProfileShown = arguments.getBoolean(ARGUMENT_SHOW_MELDETRO_PROFILE, false)
    }

    override fun onFirstViewAttach() {
        viewState.setMenuIconVisible(true)
        viewState.setAppRateVisible(!preferences.getBoolean(KEY_APP_RATED, false))
        if (isMeldetroProfileShown) viewState.showMeldetroProfile()
        presenterScope.launch {
            (api.getUser() as? ApiResult.Success)?.data?.msisdn?.let { viewState.setSubtitle("+$it") }
            val profiles = (api.getProfileList() as? ApiResult.Success)?.data?.profiles.orEmpty()
            // all stops at the first profile whose documents aren't all empty or whose request
            // failed; a failed request counts as holding documents and so hides the badge.
            val isEmpty = profiles.all { profile ->
                val documents = (api.getProfileDocs(profile.id) as? ApiResult.Success)?.data ?: return@all false
                with(documents) {
                    transports.isEmpty() && inns.isEmpty() && organizations.isEmpty() && driverLicenses.isEmpty() &&
                        passports.isEmpty() && snils.isEmpty()
                }
            }
            // all is true on an empty list, so without this check a user with no profiles, or
            // whose profile list failed and became empty, would see the badge.
            viewState.setDocumentsBadgeVisible(profiles.isNotEmpty() && isEmpty)
        }
    }

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        viewState.showBanners(bannersData.flatMap { it.items })
    }

    fun firstItemClicked() = viewState.openProfileFragment()

    fun secondItemClicked() = viewState.openSettings()

    fun thirdItemClicked() = viewState.openSupportFragment()

    fun fourthItemClicked() = viewState.shareApp()

    fun fifthItemClicked() = supportPresenterConnector.openSupport()

    fun sixthItemClicked() = viewState.showPanel()

    fun menuItemClicked(itemId: Int) {
        if (itemId == R.id.action_profile) viewState.openProfileFragment()
    }

    fun ratingChanged(rating: Int) {
        if (rating <= 0) return
        // Stored before either branch, so any rating above zero hides the row from the next first
        // attach on; a rating of 3 also hides it now and opens support.
        preferences.edit().putBoolean(KEY_APP_RATED, true).apply()
        if (rating >= 4) viewState.clearData() else {
            viewState.setAppRateVisible(false)
            viewState.openSupportFragment()
        }
    }

    fun navigationClicked() = viewState.goBack()

    companion object {
        const val ARGUMENT_SHOW_MELDETRO_PROFILE = "argument_show_meldetro_profile"
        private const val KEY_APP_RATED = "profile_menu_app_rated"
    }
}
