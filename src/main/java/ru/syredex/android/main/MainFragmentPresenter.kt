package ru.syredex.android.main

import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import badge.BadgeStorage
import moxy.MvpPresenter
import preferences.PreferencesManager
import ru.syredex.android.R
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_LINK
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_TAG

/**
 * The main screen's tabs: which one is open, what opens it, the badges of the insurance and
 * finance tabs until they are first opened, and the rate dialog that the first exit asks.
 *
 * @param appStoreUrl the app's page in the store, opened when the user agrees to rate the app.
 */
class MainFragmentPresenter(
    private val badgeStorage: BadgeStorage,
    private val preferences: PreferencesManager,
    private val appStoreUrl: String
) : MvpPresenter<MainView>() {

    class Tab(@StringRes val title: Int, @DrawableRes val icon: Int, val tag: String)

    private val tabs = listOf(
        Tab(R.string.main_tab_feed, R.drawable.ic_main_tab_feed, TAG_FEED),
        Tab(R.string.main_tab_fines, R.drawable.ic_main_tab_fines, TAG_FINES),
        Tab(R.string.main_tab_taxes, R.drawable.ic_main_tab_taxes, TAG_TAXES),
        Tab(R.string.main_tab_insurance, R.drawable.ic_main_tab_insurance, TAG_INSURANCE),
        Tab(R.string.main_tab_finance, R.drawable.ic_main_tab_finance, TAG_FINANCE)
    )

    private var currentTag = TAG_FEED
    private var sectionArgs = Bundle()
    private var isRootSetUp = false

    fun getTabs(): List<Tab> = tabs

    /** The tag of the open tab. */
    fun getTab(): String = currentTag

    override fun onFirstViewAttach() {
        checkBadge()
    }

    /**
     * Takes the tab that the arguments name, by its tag or by a link whose last part is the tab's
     * name (".../taxes" for "tag_taxes"), with the arguments for its screen. Arguments that name
     * no tab leave the open one as it is. Once the screen is set up, the named tab opens at once.
     */
    fun loadNavData(bundle: Bundle) {
        val tag = bundle.getString(EXTRA_TAG) ?: tagOfLink(bundle.getString(EXTRA_LINK)) ?: return
        if (tabs.none { it.tag == tag }) return
        currentTag = tag
        sectionArgs = Bundle(bundle)
        if (isRootSetUp) {
            selectTab(tag)
        }
    }

    /** The bar is in place: opens the current tab's screen and marks its item. */
    fun setupRootFragment() {
        isRootSetUp = true
        selectTab(currentTag)
    }

    /**
     * A tap on a tab: another tab opens its screen with the given arguments; the open one is
     * asked to reload its content.
     */
    fun onTabSelected(wasSelected: Boolean, tag: String, args: Bundle, previousPosition: Int, byUser: Boolean) {
        if (wasSelected) {
            viewState.showUrl(tag)
            return
        }
        currentTag = tag
        openSection(tag, Bundle(args))
    }

    /** Shows the badge of the insurance and finance tabs while they are to be shown and not open. */
    fun checkBadge() {
        if (currentTag != TAG_INSURANCE && badgeStorage.shouldShowInsuranceBadge()) {
            viewState.setBadgeCount(positionOf(TAG_INSURANCE))
        }
        if (currentTag != TAG_FINANCE && badgeStorage.shouldShowFinancesBadge()) {
            viewState.setBadgeCount(positionOf(TAG_FINANCE))
        }
    }

    /** Back at the task's root: the first time the rate dialog asks, afterwards the app closes. */
    fun onBackPressed() {
        if (preferences.getBoolean(PREF_RATE_DIALOG_SHOWN)) {
            viewState.finishActivity()
        } else {
            viewState.showRateDialog()
        }
    }

    fun onRateDialogShown() {
        preferences[PREF_RATE_DIALOG_SHOWN] = true
    }

    fun onRateAppClicked() {
        preferences[PREF_APP_RATED] = true
        viewState.showBanner(appStoreUrl)
    }

    /** The dialog was closed without a tap on its confirm button. */
    fun onRateDialogRejected() {
        preferences[PREF_RATE_DIALOG_REJECTED] = true
    }

    private fun selectTab(tag: String) {
        viewState.setCurrentItem(positionOf(tag), false)
        // A copy, so the tab's screen never shares its arguments with the next opening.
        openSection(tag, Bundle(sectionArgs))
    }

    private fun openSection(tag: String, args: Bundle) {
        viewState.openSection(tag, args)
        when (tag) {
            TAG_INSURANCE -> if (badgeStorage.shouldShowInsuranceBadge()) {
                badgeStorage.markInsuranceBadgeShown()
                viewState.showTabTitle(positionOf(tag), "")
            }
            TAG_FINANCE -> if (badgeStorage.shouldShowFinancesBadge()) {
                badgeStorage.markFinancesBadgeShown()
                viewState.showTabTitle(positionOf(tag), "")
            }
        }
    }

    private fun positionOf(tag: String): Int = tabs.indexOfFirst { it.tag == tag }

    private fun tagOfLink(link: String?): String? {
        val name = link?.let { Uri.parse(it).lastPathSegment } ?: return null
        return "tag_$name"
    }

    companion object {
        const val TAG_FEED = "tag_feed"
        const val TAG_FINES = "tag_fines"
        const val TAG_TAXES = "tag_taxes"
        const val TAG_INSURANCE = "tag_insurance"
        const val TAG_FINANCE = "tag_finance"

        private const val PREF_RATE_DIALOG_SHOWN = "pref_rate_dialog_shown"
        private const val PREF_APP_RATED = "pref_app_rated"
        private const val PREF_RATE_DIALOG_REJECTED = "pref_rate_dialog_rejected"
    }
}
