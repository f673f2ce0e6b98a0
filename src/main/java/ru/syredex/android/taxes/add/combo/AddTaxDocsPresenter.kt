/*
 * Drives the add-tax-documents pager. On first attach it builds the tab list, sets the back arrow
 * and the first selection, handles notification data from the arguments, logs analytics and starts
 * loading promo banners. The arguments and promoBannersProducer are lateinit, so both must be
 * assigned before onFirstViewAttach runs. pagerItems holds the tab order, and onPagerPageSelected
 * maps page positions to document types through it. Results from child pages arrive in
 * onFragmentResult and become view commands.
 */
package ru.syredex.android.taxes.add.combo

import addtaxdocs.AddTaxDocsView
import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import coroutines.CoroutineDispatcherProvider
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import features.FeatureManager
import preferences.PreferencesManager
import app.util.FlavorProvider
import app.util.TermsOfUseManager
import util.handleNotificationIntent
import util.trackSource

class AddTaxDocsPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val termsOfUseManager: TermsOfUseManager,
    private val notificationModel: NotificationModel,
    private val pushNotificationHelper: PushNotificationHelper,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
    private val flavorProvider: FlavorProvider,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutinePresenter<AddTaxDocsView>(coroutineDispatcherProvider), TaxDocsArgsHolder, PromoBannersHandler {

    /**
     * Only banner id 10116 is requested, and onBannersLoaded looks for that same id in the loaded
     * data.
     */
    override val bannerIds: List<Int> = listOf(10116)

    /**
     * Ordered tab list. Index i matches pager page i in onPagerPageSelected. It is filled in
     * setupPagerItems, which onFirstViewAttach calls.
     */
    private val pagerItems = mutableListOf<AddTaxDocsPagerItem>()

    override lateinit var arguments: AddTaxDocsFragment.Companion.AddTaxDocsArgs

    override lateinit var promoBannersProducer: PromoBannersProducer

    /**
     * Builds one analytics parameter whose value is true while the terms of use are not yet
     * accepted.
     */
    private fun buildTermsParams(): Map<String, Boolean> {
        val isTermsShown = termsOfUseManager.isAccepted().not()
        return mapOf(
            context.getString(2131952615) to isTermsShown,
        )
    }

    /**
     * Moves the first item of the given type to index 0 and keeps the others in order. For
     * example, [INN, PASSPORT, SNILS, UIN] with PASSPORT becomes [PASSPORT, INN, SNILS, UIN]. If
     * the type is absent, the list is left unchanged.
     */
    private fun MutableList<AddTaxDocsPagerItem>.moveTypeToFront(type: TaxDocType) {
        val index = indexOfFirst { it.type == type }
        if (index != NO_POSITION) {
            removeAt(index)
            add(0, AddTaxDocsPagerItem(type))
        }
    }

    private fun setupPagerItems() {
        // The reordering happens on the new list before += appends it, so pagerItems receives the
        // final order.
        pagerItems += mutableListOf(
            AddTaxDocsPagerItem(TaxDocType.INN),
            AddTaxDocsPagerItem(TaxDocType.PASSPORT),
            AddTaxDocsPagerItem(TaxDocType.SNILS),
            AddTaxDocsPagerItem(TaxDocType.UIN),
        ).apply {
            // Flag 266 wins: if both flags are enabled, only PASSPORT is moved to the front.
            if (featureManager.isEnabled(266)) {
                moveTypeToFront(TaxDocType.PASSPORT)
            } else if (featureManager.isEnabled(267)) {
                moveTypeToFront(TaxDocType.SNILS)
            }
        }

        viewState.showTaxDocs(pagerItems)
    }

    /**
     * Only sets back-arrow visibility. The arrow is visible if the arguments ask for it or the
     * flavor enables it.
     */
    private fun updateSwipeEnabled() {
        viewState.setBackArrowVisible(arguments.isShowBackArrow || flavorProvider.isBackArrowEnabled())
    }

    /**
     * The flag is saved before the refresh is scheduled, so the refresh runs only while the flag
     * is still unset.
     */
    private fun showTabsAnimationOnce() {
        val showAnimation = !preferencesManager.getBoolean("pref_taxes_add_doc_tabs_animation_shown", false)
        if (showAnimation) {
            preferencesManager.putBoolean("pref_taxes_add_doc_tabs_animation_shown", true)
            viewState.scheduleRefresh()
        }
    }

    private fun trackScreenView() {
        analyticsManager.sendEvent(
            2131952678,
            buildTermsParams(),
        )
    }

    /**
     * Opens no dialog. It only sends a taxes analytics event carrying the help text resolved from
     * messageResId.
     */
    private fun showHelpDialog(messageResId: Int) {
        analyticsManager.sendTaxesEvent(
            messageId = 2131952529,
            params = mutableMapOf(
                context.getString(2131952530) to context.getString(messageResId),
            ),
        )
    }

    // region PromoBannersHandler

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        // If no loaded banner has the requested id, the method returns without touching the view.
        val banner = bannersData.find { item ->
            item.id == 10116
        } ?: return

        viewState.showBanners(banner.items)
    }

    /**
     * This handler and the three below it all return false, so the presenter takes no link, URL,
     * deep link or banner URL itself.
     */
    override fun handleLink(link: String): Boolean {
        return false
    }

    override fun handleUrl(url: String): Boolean {
        return false
    }

    override fun handleDeepLink(link: String): Boolean {
        return false
    }

    override fun handleBannerUrl(url: String): Boolean {
        return false
    }

    // endregion

    fun onPagerPageSelected(position: Int) {
        // The keyboard is hidden on every page change, even when the position turns out to be out
        // of range.
        viewState.hideKeyboard()

        // A position outside pagerItems stops here.
        val type = pagerItems.getOrNull(position)?.type ?: return
        // A type outside these four maps to null, and then no event is sent.
        val messageResId = when (type) {
            TaxDocType.INN -> 2131952531
            TaxDocType.PASSPORT -> 2131952532
            TaxDocType.SNILS -> 2131952533
            TaxDocType.UIN -> 2131952534
            else -> null
        }
        messageResId?.let(::showHelpDialog)
    }

    /**
     * setupPagerItems must run first, because the initial selection below reads pagerItems[0].
     */
    override fun onFirstViewAttach() {
        setupPagerItems()
        updateSwipeEnabled()
        // Comparing with true also accepts a nullable result and treats null as no selection.
        if (shouldSelectInitialType() == true) {
            // Without an explicit addType, the first tab is chosen: INN by default, or PASSPORT or
            // SNILS when a feature flag reorders the list.
            val selectedType = arguments.addType ?: pagerItems[0].type
            viewState.selectDocType(selectedType)
        }

        // Notification handling and source tracking both read the additional-data bundle carried
        // in the arguments.
        val additionalData = arguments.additionalData
        additionalData.handleNotificationIntent(
            notificationModel = notificationModel,
            pushNotificationHelper = pushNotificationHelper,
        )
        additionalData.trackSource(analyticsManager)

        trackScreenView()
        viewState.scrollToTop()
        showTabsAnimationOnce()
        // Banner loading starts last, and its results come back through onBannersLoaded.
        promoBannersProducer.load()
    }

    fun onFragmentResult(requestKey: String, args: Bundle) {
        // Results under any other request key are ignored. The three flags below are checked one
        // after another, so one bundle can trigger several actions.
        if (requestKey != "request_key_tax_docs") return
        if (args.getBoolean("request_arg_help_open_passport")) {
            viewState.selectDocType(TaxDocType.PASSPORT)
        }

        if (args.getBoolean("request_arg_child_accept_click")) {
            viewState.updatePagerHeight()
        }

        // Skipping registration logs an event, marks the terms accepted and then opens the main
        // screen, in that order.
        if (args.getBoolean("request_arg_child_skip_registration_click")) {
            analyticsManager.sendTaxesEvent(2131952436)
            termsOfUseManager.accept()

            viewState.openMainScreen()
        }
    }

    fun onRegisterClick() {
        analyticsManager.sendTaxesEvent(2131952682)
        viewState.showBottomSheet()
    }

    companion object {
        /**
         * The value indexOfFirst returns when no element matches.
         */
        private const val NO_POSITION = -1
    }
}
