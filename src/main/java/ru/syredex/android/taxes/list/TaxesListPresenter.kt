/*
 * Drives the tax list screen: it loads the taxes and the united tax accounts for one document, or
 * for all documents, and turns them into adapter rows grouped by status, with promo banners,
 * widgets, offers and a quiz row placed between the sections. On first attach it subscribes to tax
 * sync. Each sync emission restarts the offer, widget and visible-document subscriptions, and
 * every visible-document emission rebuilds the list through loadTaxes. Each rebuilt list goes
 * through updateAdapter, which also recomputes the payment panel from the checked rows and the
 * united debts. The volatile fields taxes and filteredItems hold the full list and the list
 * currently shown by search, and most paths rewrite both together. A second rebuild path,
 * RefreshTaxesLambda with TaxesListBuilder, works from filteredTaxList instead.
 */
package ru.syredex.android.taxes.list

import analytics.AnalyticsManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import banners.BannerCarouselItem
import banners.LinkBannerItem
import com.squareup.moshi.Moshi
import config.RemoteConfig
import coroutines.CoroutineDispatcherProvider
import documents.GetVisibleTaxDocumentUseCase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitems.CardBottomItem
import listitems.DividerItem
import listitems.SpaceItem
import features.FeatureManager
import managers.OffersManager
import managers.SettingsManager
import managers.TaxFeedbackManager
import managers.WidgetsByScreenManager
import moxy.presenterScope
import app.navigation.Router
import popupdata.UnshownDocPopup
import popups.GetUnshownDocPopupUseCase
import popups.MarkDocPopupAsShownUseCase
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import promoitems.ItemsGroup
import promo.PromoBannerItem
import promoitems.TrackableItem
import quizitems.QuizBannerItem
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.quiz.dialog.QuizDialogArgs
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.details.TaxDetailsArgs
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter
import ru.syredex.android.taxes.list.adapter.items.HeaderVO
import ru.syredex.android.taxes.list.adapter.items.InfoVO
import ru.syredex.android.taxes.list.adapter.items.NoDebtsVO
import ru.syredex.android.taxes.list.adapter.items.OfferVO
import ru.syredex.android.taxes.list.adapter.items.SearchEmptyVO
import ru.syredex.android.taxes.list.adapter.items.SkeletonVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedButtonsVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedStatusVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedSummaryVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedVO
import ru.syredex.android.taxes.list.adapter.items.TaxVO
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import strings.StringProvider
import sync.TaxSyncModel
import taxeslist.TaxesListModel
import payment.view2.PaymentView
import taxutils.dateForStatus
import taxutils.debtAmount
import taxutils.docTypeName
import taxutils.hasDebt
import taxutils.isDebt
import taxutils.isMarked
import taxutils.logUnitedTaxesInfo
import taxutils.matches
import taxutils.openUnitedTaxesInfo
import app.util.ColorParser
import app.util.DateParser
import utils.addDivider
import utils.analyticsName
import utils.formatDateFromServer
import app.util.isAppDeeplink
import utils.isNumber
import utils.log
import widgetitems.WidgetEntity
import widgets.WidgetsSource

/**
 * All list state lives in the fields below and is shared by the coroutines launched in
 * presenterScope. The search filter also writes it from the background dispatcher.
 * promoBannersProducer must be assigned before onFirstViewAttach runs in all-documents mode,
 * because it is lateinit.
 */
class TaxesListPresenter(
    private val model: TaxesListModel,
    private val analyticsManager: AnalyticsManager,
    private val offersManager: OffersManager,
    private val taxSyncModel: TaxSyncModel,
    private val getUnshownDocPopupUseCase: GetUnshownDocPopupUseCase,
    private val markDocPopupAsShownUseCase: MarkDocPopupAsShownUseCase,
    private val getVisibleTaxDocumentUseCase: GetVisibleTaxDocumentUseCase,
    private val taxFeedbackManager: TaxFeedbackManager,
    private val widgetsByScreenManager: WidgetsByScreenManager,
    private val moshi: Moshi,
    private val navigator: Router,
    private val featureManagerWithMemoryCache: FeatureManager,
    settingsManager: SettingsManager,
    stringProvider: StringProvider,
    coDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutinePresenter<PaymentView>(coDispatcherProvider),
    StringProvider by stringProvider,
    PromoBannersHandler {

    /**
     * The running list build. loadTaxes cancels it before starting a new one, and onBannersLoaded
     * reloads only while it is still active.
     */
    private var loadJob: Job? = null
    /**
     * The debounced search. Each new query cancels the search that is still pending.
     */
    private var searchJob: Job? = null
    /**
     * This job and the two below are cancelled before they are replaced, so each source has one
     * collector at a time even when sync emits repeatedly.
     */
    private var offersJob: Job? = null
    private var visibleDocumentJob: Job? = null
    private var widgetsJob: Job? = null

    /**
     * Makes the sum-shown analytics event fire at most once per presenter instance.
     */
    private var isSumEventSent: Boolean = false
    /**
     * The document whose taxes are listed. It is passed to the model loads, the popup lookup and
     * offer matching, and the AllDocuments marker turns on all-documents mode.
     */
    var taxDocument: TaxDocument? = null
    var allDocumentsMode: Boolean = false

    override lateinit var promoBannersProducer: PromoBannersProducer

    /**
     * Placement ids declared to the banner handler. ItemsBuilder.getBannerItems later picks
     * banners whose id equals one of these constants.
     */
    override val bannerIds: List<Int> =
        listOf(BANNER_QUIZ, BANNER_INSURANCE, BANNER_CASHBACK, BANNER_OSAGO, BANNER_APPEAL)

    /**
     * Read from settings once, on first use, which is the first loadTaxes build.
     */
    private val notPaidSubtitle: String by lazy { settingsManager.getNotPaidTaxesSubtitle() }
    private val notPaidGroupName: String by lazy { settingsManager.getNotPaidTaxesTitle() }

    /**
     * Lazy, so it is fixed at its first read. Changing taxDocument or allDocumentsMode afterwards
     * does not affect it, whereas onWidgetsLoaded checks both values directly every time.
     */
    private val isAllDocumentsMode by lazy { taxDocument is TaxesPagerPresenter.AllDocuments || allDocumentsMode }

    @Volatile
    private var taxes: List<Any> = emptyList()

    @Volatile
    private var widgetItems: List<Any> = emptyList()

    @Volatile
    internal var allTaxes: List<Tax> = emptyList()
    /**
     * Refilled in place by onBannersLoaded. This same list instance is handed to ItemsBuilder, so
     * a build reads whatever it holds at that moment.
     */
    internal val promoBanners = mutableListOf<PromoBanner>()

    @Volatile
    private var documentTaxes: List<Tax> = emptyList()

    @Volatile
    private var unitedItems: List<TaxUnited> = emptyList()

    @Volatile
    private var selectedTaxes: List<TaxVO> = emptyList()

    @Volatile
    private var filteredItems: List<Any> = emptyList()
    internal var searchQuery = ""
    /**
     * No replay, a buffer of one that drops the oldest value. An emission made while no one
     * collects is lost, so loadTaxes only sees a page selection that happens after it reaches
     * first().
     */
    private val resultFlow = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Starts collapsed. onShowAllClicked flips it and rebuilds the list, which switches
     * getUnitedItems between the summary view and the per-account rows.
     */
    private var isUnitedCollapsed = true
    /**
     * The analytics ids last reported, so an identical widget set is not reported twice in a row.
     */
    private var sentWidgetIds: List<String> = emptyList()

    private fun isFeedbackBannerLink(link: String): Boolean {
        // Only the last path segment is compared, so any link whose final segment is exactly this
        // word matches, including one that carries a query string.
        return Uri.parse(link).lastPathSegment == "tax_banner_to_feedback_form"
    }

    private fun isFeedbackBannerItem(item: Any?): Boolean =
        item is LinkBannerItem && isFeedbackBannerLink(item.link)

    /**
     * Compares only sizes, so it is true whenever the shown list's length differs from the full
     * list's.
     */
    private fun isSearchApplied(): Boolean = filteredItems.size != taxes.size

    // Payment panel is shown only when the list has no "no debts" item and something is payable
    private fun isEmptyPopup(result: List<Any>, isDebtsEmpty: Boolean): Boolean {
        return result.none { it is NoDebtsVO } && !isDebtsEmpty
    }

    /**
     * Asks for unshown popups for this screen, document type and number, then uses only the first
     * one. The Moshi conversion runs on the background dispatcher, and the view is called back on
     * the presenter's context.
     */
    private suspend fun showPopup() {
        log(3, "loadPopup")
        val popups = getUnshownDocPopupUseCase.execute(
            GetUnshownDocPopupUseCase.Params(Screen.TAX_LIST, taxDocument?.docTypeName(), taxDocument?.number),
        )
        val popupData = popups.firstOrNull() ?: return

        // The mark runs in its own presenterScope coroutine, so it proceeds independently of the
        // conversion and display below.
        markPopupAsShown(popupData)

        val popup: DocPopup = withContext(backgroundDispatcher) {
            popupData.toDocPopup(moshi)
        }

        viewState.showPopup(popup)
    }

    private fun markPopupAsShown(key: UnshownDocPopup) {
        presenterScope.launch {
            markDocPopupAsShownUseCase.execute(key)
        }
    }

    /**
     * Counts only NOT_PAID taxes. Partially paid ones are not counted here.
     */
    private fun getNumberOfTaxDebts(taxes: List<Tax>) =
        taxes.count { it.status == Tax.Status.NOT_PAID }

    private suspend fun updateOffers(offers: List<ContextOffer>) {
        // Any earlier offer row and the "no debts" row are dropped, so updateItems can put the new
        // offer row on top without a duplicate.
        val items = taxes.filter { it !is NoDebtsVO && it !is OfferVO }
        updateItems(getOfferItems(offers), items)
    }

    private fun searchItem(item: TaxVO, text: String): Boolean =
        listOf(
            item.title,
            item.subtitle,
            formatAmount(item.amount),
            formatAmount(item.amount).formatDateFromServer(),
            item.description,
        ).any { it.contains(text, true) }

    /**
     * Example: with no top items and no united accounts, [A, NoDebtsVO, B] becomes [A, B,
     * NoDebtsVO]; a NoDebtsVO is appended even when items had none. Otherwise the top items are
     * prepended to items unchanged. filteredItems is reset to the new list, so callers reapply the
     * search when searchQuery is not blank.
     */
    private fun updateItems(topItems: List<Any>, items: List<Any>) {
        val head: List<Any>
        var rest = items
        if (topItems.isEmpty() && unitedItems.isEmpty()) {
            // Without offers and united taxes the "no debts" item goes to the end of the list
            head = items.filter { it !is NoDebtsVO }
            rest = listOf(NoDebtsVO)
        } else {
            head = topItems
        }
        taxes = head + rest
        filteredItems = taxes
    }

    /**
     * The sum covers the checked rows of the list passed in, while the count takes checked rows
     * from the full list. United debts join both the count and the sum only when nothing is
     * filtered. Example: checked taxes of 100 and 250 plus one united debt of 300 give count 3 and
     * sum 650.
     */
    private fun updatePaymentPanel(items: List<Any>) {
        selectedTaxes = items.filterIsInstance<TaxVO>().filter { it.isChecked }
        val checkedCount = taxes.filterIsInstance<TaxVO>().filter { it.isChecked }.size

        // Structural list equality. A search result has mapped rows, so it differs from taxes even
        // when it keeps every tax.
        val isFiltered = items != taxes
        val unitedDebtsCount = unitedItems.count { it.hasDebt() }
        val count = checkedCount + if (isFiltered) 0 else unitedDebtsCount

        // If summing throws, this part becomes -1 and the united sum is still added to it below.
        var sum = try {
            selectedTaxes.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }
        if (!isFiltered) {
            val unitedSum = try {
                unitedItems.sumOf { it.debtAmount() }
            } catch (e: Exception) {
                -1L
            }
            sum += unitedSum
        }

        // The title resource depends only on whether the list is unfiltered and whether the count
        // differs from one.
        val title = getString(if (!isFiltered && count != 1) 2131953306 else 2131953308)
        // The pay button shows only when the list has no NoDebtsVO and at least one item is
        // counted. Otherwise the panel is hidden.
        if (isEmptyPopup(items, count == 0)) {
            viewState.initPayButton(title, "", formatAmount(sum))
            // Reported once, and only when a document is set, with the sum that was shown at that
            // moment.
            if (taxDocument != null && !isSumEventSent) {
                sendSumShownEvent(sum)
                isSumEventSent = true
            }
        } else {
            viewState.hidePaymentPanel()
        }
    }

    // Offers are shown only when there is nothing to pay
    private suspend fun onOffersLoaded(offers: List<ContextOffer>) {
        // Returns without touching the list, so the rows already shown stay as they are while
        // debts exist.
        if (documentTaxes.any { it.isDebt() }) return
        if (unitedItems.any { it.hasDebt() }) return

        updateOffers(offers)
        // Reapplies the current query because updateOffers reset filteredItems to the full list.
        // resetScroll moves the view back to the top.
        updateAdapter(if (searchQuery.isBlank()) taxes else filterTaxByText(searchQuery), true)
    }

    private fun paymentError(message: Int) {
        viewState.showPaymentUnavailable(message)
    }

    private suspend fun onWidgetsLoaded(widgets: List<Any>) {
        // Widgets are shown only in all-documents mode; in other modes the emission is ignored
        // entirely.
        if (taxDocument !is TaxesPagerPresenter.AllDocuments && !allDocumentsMode) return

        val items = mutableListOf<Any>()
        // The feedback banner is dropped once feedback has been left, whether it stands alone or
        // sits inside a carousel. A carousel left empty by this is skipped.
        for (item in widgets.filterIsInstance<WidgetEntity>().map { it.item }) {
            if (item is LinkBannerItem) {
                if (isFeedbackBannerItem(item) && taxFeedbackManager.isFeedbackLeft()) continue
            } else if (item is BannerCarouselItem) {
                // This mutates the carousel object itself, so any instance of it already in taxes
                // loses the item too.
                item.updateItems(item.items.filter { !(isFeedbackBannerItem(it) && taxFeedbackManager.isFeedbackLeft()) })
                if (item.items.isEmpty()) continue
            }
            items.add(item)
        }
        widgetItems = items

        // Rebuilds the widget block at the top of the list, then reports the widget ids.
        updateWidgetsItems()
        sendWidgetsShownEvent(widgetItems)
    }

    private fun hideProgressDelayed() {
        presenterScope.launch {
            // The progress dialog opened by onClearSearchClicked is hidden after a fixed 3000 ms,
            // whatever the search is doing.
            delay(3000L)
            viewState.hideProgress()
        }
    }

    private fun subscribeToOffers() {
        offersJob?.cancel()
        offersJob = presenterScope.launch {
            offersManager.contextOffersFlow().collect { offers ->
                onOffersLoaded(offers)
            }
        }
    }

    /**
     * Shows six skeleton rows only while nothing is built yet. Each sync emission then restarts
     * the offer, widget and visible-document subscriptions, so each kind runs exactly once after
     * every sync.
     */
    private fun subscribeToTaxSync(): Job = presenterScope.launch {
        if (taxes.isEmpty()) {
            updateAdapter(List(6) { SkeletonVO })
        }
        taxSyncModel.syncFlow(TaxSyncModel.RefreshMode.NO_REFRESH).collect {
            subscribeToOffers()
            subscribeToWidgets()
            subscribeToVisibleDocument()
        }
    }

    private fun subscribeToWidgets() {
        widgetsJob?.cancel()
        widgetsJob = presenterScope.launch {
            widgetsByScreenManager.widgetsFlow(WidgetsSource.Params(WidgetsSource.Screen.TAX_LIST)).collect { widgets ->
                onWidgetsLoaded(widgets)
            }
        }
    }

    private fun subscribeToVisibleDocument() {
        visibleDocumentJob?.cancel()
        visibleDocumentJob = presenterScope.launch {
            getVisibleTaxDocumentUseCase.execute().collect {
                // Every visible-document emission rebuilds the list, keeping the scroll position.
                loadTaxes(false)
            }
        }
    }

    private fun sendMarketingAnalyticsEvent(paymentType: PaymentType) {
        analyticsManager.sendEvent(2131952428, mapOf("type" to paymentType.analyticsName()))
    }

    /**
     * Flips between the collapsed summary and the per-account rows of the united accounts, and
     * rebuilds with the scroll reset.
     */
    private fun onShowAllClicked() {
        isUnitedCollapsed = !isUnitedCollapsed
        loadTaxes(true)
    }

    private fun openOffersSettings(offerId: Long, link: String) {
        // Only sends the analytics event with the offer id and link; the navigation itself already
        // happened in onBlockClick.
        analyticsManager.sendEvent(
            2131952686,
            mapOf(
                getString(2131952359) to offerId,
                getString(2131952161) to link,
            ),
        )
    }

    private fun openOffers(offerId: Long, link: String?) {
        // The link parameter is put only when a link exists. This runs every time createOfferItem
        // builds an offer row, so a rebuilt offer is reported again.
        analyticsManager.sendEvent(
            2131952685,
            mutableMapOf<String, Any>().apply {
                put(getString(2131952359), offerId)
                if (link != null) {
                    put(getString(2131952161), link)
                }
            },
        )
    }

    private fun sendSumShownEvent(sum: Long) {
        val params = mutableMapOf<String, Any>(
            "category" to AnalyticsManager.AnalyticsCategory.TAXES.value,
            getString(2131952324) to getString(2131952687),
            getString(2131952033) to sum.toString(),
            getString(2131952365) to true,
        )
        analyticsManager.sendEvent(2131952469, params)
    }

    private fun sendTaxesShownEvent(isEmpty: Boolean) {
        // The report is launched in presenterScope rather than in the calling loadJob, so
        // cancelling that load does not cancel a report that has already started.
        presenterScope.launch {
            val number = taxDocument?.number
            if (number != null && !number.isBlank()) {
                presenterScope.launch {
                    reportTaxesShown(isEmpty, 2131952691)
                }
            } else {
                reportTaxesShown(isEmpty, 2131952691)
            }
        }
    }

    /**
     * United debts are subtracted from the tax totals. Example: 5 debts summing 1000 and 2 united
     * debts summing 400 report 3 debts worth 600 plus 2 united debts worth 400. A summing
     * exception turns that sum into -1.
     */
    private suspend fun reportTaxesShown(isEmpty: Boolean, sourceRes: Int) {
        val listState = if (isEmpty) AnalyticsManager.InputType.EMPTY else AnalyticsManager.InputType.NOT_EMPTY
        val hasMarked = allTaxes.any { it.isMarked() }
        val debts = allTaxes.filter { it.isDebt() }
        val unitedDebts = unitedItems.filter { it.hasDebt() }
        val unitedDebtsCount = unitedDebts.size
        val unitedDebtsSum = try {
            unitedDebts.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }
        val debtsSum = try {
            debts.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }

        val params = mutableMapOf<String, Any>(
            "type" to listState.value,
            getString(2131952694) to hasMarked,
            getString(2131952690) to getString(sourceRes),
            getString(2131952696) to debts.size - unitedDebtsCount,
            getString(2131952698) to unitedDebtsCount,
            getString(2131952695) to debtsSum - unitedDebtsSum,
            getString(2131952697) to unitedDebtsSum,
            getString(2131952689) to (taxDocument?.number ?: ""),
        )

        // Experiment 339 is checked first, so when both flags are on, only 339 is reported.
        val experiment = when {
            isExperiment339Enabled() -> 339
            isExperiment340Enabled() -> 340
            else -> null
        }
        if (experiment != null) {
            params[getString(2131952688)] = experiment
        }

        analyticsManager.sendEvent(2131952687, params)
    }

    private suspend fun getOfferItems(offers: List<ContextOffer>): List<Any> {
        return createOfferItem(offers)?.let { listOf(it) } ?: emptyList()
    }

    /**
     * ItemsGroup contents are flattened one level before the TrackableItem ids are collected.
     * Nothing is sent when no ids exist, or when the list equals the last one sent in the same
     * order.
     */
    private fun sendWidgetsShownEvent(widgets: List<Any>) {
        val ids = widgets
            .flatMap { if (it is ItemsGroup) it.items else listOf(it) }
            .filterIsInstance<TrackableItem>()
            .mapNotNull { it.analyticsId }

        if (ids.isNotEmpty() && ids != sentWidgetIds) {
            analyticsManager.sendEvent(2131952726, mapOf(getString(2131952727) to ids))
            sentWidgetIds = ids
        }
    }

    private fun createOfferItem(offers: List<ContextOffer>): OfferVO? {
        // Looks for the first offer naming this document's type and number. If none matches, it
        // falls back to the first offer that lists an ANY-type document.
        val offer = offers.firstOrNull { offer ->
            offer.documents.any { document ->
                taxDocument.matches(document.type) && document.number == taxDocument?.number
            }
        } ?: localOfferForTaxResultList(offers)

        // A hidden offer produces no row, just like a missing one.
        if (offer == null || offer.isHidden) return null

        val title = offer.title
        val body = offer.body
        val button = offer.button
        val item = OfferVO(
            offer.id,
            title?.text,
            ColorParser.parse(title?.color),
            body?.text,
            ColorParser.parse(body?.color),
            offer.goal,
            offer.firstLaunch,
            button?.text?.text,
            ColorParser.parse(button?.color),
            ColorParser.parse(button?.text?.color),
            button?.link,
        )

        openOffers(item.id, item.link)

        return item
    }

    /**
     * Every list change passes through here, so the payment panel always follows the rows handed
     * to the view.
     */
    private fun updateAdapter(items: List<Any>, resetScroll: Boolean = false) {
        viewState.updateList(items, resetScroll)
        updatePaymentPanel(items)
    }

    /**
     * With widgets present, the top block is a promo space followed by the widget items, passed
     * through addDivider with promo spaces. With no widgets the top block is empty, so updateItems
     * may move NoDebtsVO to the end.
     */
    private suspend fun updateWidgetsItems() {
        val topItems = mutableListOf<Any>()
        if (widgetItems.isNotEmpty()) {
            topItems.add(SpaceItem(heightRes = 2131166543, isPromoSpace = true))
            topItems.addAll(widgetItems.addDivider(SpaceItem(isPromoSpace = true)))
        }

        val bannerItems = mutableListOf<Any>()
        for (banner in promoBanners) {
            bannerItems.addAll(banner.items)
        }

        // Drop promo banners that are gone and spaces left from the previous widgets block
        val items = taxes
            .filter { !(it is PromoBannerItem && !bannerItems.contains(it)) }
            .filter { !(it is SpaceItem && it.isPromoSpace) }

        updateItems(topItems, items)
        updateAdapter(if (searchQuery.isBlank()) taxes else filterTaxByText(searchQuery), true)
    }

    /**
     * Null unless in all-documents mode with at least one NOT_PAID tax. Experiment 339 takes
     * precedence. Under 340, one resource is used for exactly one debt and another otherwise.
     */
    private suspend fun getInfoItem(debtsCount: Int): InfoVO? {
        if (!isAllDocumentsMode || debtsCount == 0) return null

        if (isExperiment339Enabled()) {
            return InfoVO(2131954089)
        }
        return if (isExperiment340Enabled()) {
            InfoVO(if (debtsCount == 1) 2131954087 else 2131954086)
        } else {
            null
        }
    }

    /**
     * Waits 300 ms so that fast typing cancels earlier searches, then filters on the background
     * dispatcher and shows the result without resetting the scroll.
     */
    private fun searchTaxes(query: String) {
        searchJob?.cancel()
        searchJob = presenterScope.launch {
            delay(300L)
            val items = withContext(backgroundDispatcher) {
                filterTaxByText(query)
            }
            updateAdapter(items)
        }
    }

    /**
     * A blank text restores the full list. Otherwise only TaxVO rows whose title, subtitle,
     * amount, formatted amount or description contain the text, ignoring case, are kept and mapped
     * to search rows. No match yields the single SearchEmptyVO. Any match gets dividers and a
     * closing CardBottomItem. filteredItems is written as a side effect.
     */
    private fun filterTaxByText(text: String): List<Any> {
        return if (text.isBlank()) {
            filteredItems = taxes
            taxes
        } else {
            val list = taxes.filter { item -> item is TaxVO && searchItem(item, text) }
                .map { item -> (item as TaxVO).toSearchResult() }

            filteredItems = if (list.isEmpty()) {
                listOf(SearchEmptyVO)
            } else {
                list.addDivider(DividerItem(heightRes = 2131166581)) + CardBottomItem
            }

            filteredItems
        }
    }

    private fun localOfferForTaxResultList(offers: List<ContextOffer>): ContextOffer? {
        return offers.firstOrNull { offer ->
            offer.documents.any { it.type == Document.Type.ANY }
        }
    }

    private suspend fun getQuizItems(isEmpty: Boolean = false): List<Any> {
        return if (isQuizEnable()) {
            listOf(QuizBannerItem(getString(if (isEmpty) 2131954106 else 2131954107)))
        } else {
            emptyList()
        }
    }

    private fun taxIds(): List<Long> {
        return selectedTaxes.map { it.id }
    }

    /**
     * The taxes and the united accounts are fetched one after another on the background dispatcher
     * before any field is replaced. Sections then come in a fixed order: quiz banners, united
     * accounts, unpaid, custom groups, insurance, partially paid, in progress, cashback, OSAGO,
     * paid and closed, appeal.
     */
    private fun loadTaxes(resetScroll: Boolean): Job = presenterScope.launch {
        loadJob?.cancel()
        loadJob = async {
            val loadedTaxes = withContext(backgroundDispatcher) { model.getTaxes(taxDocument) }
            val loadedUnited = withContext(backgroundDispatcher) { model.getUnitedTaxes(taxDocument) }
            allTaxes = loadedTaxes
            documentTaxes = loadedTaxes
            unitedItems = loadedUnited

            val builder = ItemsBuilder(
                this@TaxesListPresenter,
                loadedUnited,
                isUnitedCollapsed,
                notPaidSubtitle,
                notPaidGroupName,
                promoBanners,
                loadedTaxes,
            )
            val debtsCount = getNumberOfTaxDebts(loadedTaxes)
            // The quiz row, when enabled, becomes the header slot of the unpaid section instead of
            // its default space row.
            val items = builder.getQuizBanners() +
                builder.getUnitedItems(getInfoItem(debtsCount)) +
                builder.getGroupItems(Group.NotPaid, getQuizItems().firstOrNull()) +
                builder.getCustomGroupsItems(null).flatten() +
                builder.getInsuranceBanners() +
                builder.getGroupItems(Group.PaidPartialy) +
                builder.getGroupItems(Group.InProgress) +
                builder.getCashbackBanners() +
                builder.getOsagoBanners() +
                builder.getGroupItems(Group.PaidAndClosed) +
                builder.getAppealBanners()

            taxes = items
            filteredItems = items
            // When a search is active, the search is reapplied to the fresh rows, so the view
            // shows filtered results rather than the whole list.
            updateAdapter(if (searchQuery.isBlank()) items else filterTaxByText(searchQuery), resetScroll)
            // The build does not include the widget block, so it is put back on top of the new
            // rows here.
            updateWidgetsItems()
            showPopup()

            // Suspends until the next onPageSelected emission, which keeps loadJob active until
            // then. The taxes-shown event is therefore sent only once the page is seen.
            resultFlow.first()
            sendTaxesShownEvent(items.isEmpty())
        }
    }

    private fun getDocUnited(): List<Long> {
        // United accounts are paid only from the unfiltered list. During a search only the checked
        // tax rows are paid.
        if (isSearchApplied()) return emptyList()
        return unitedItems.filter { it.debtAmount() > 0L }
            .map { it.id }
    }

    private fun performSystemPayment(paymentType: PaymentType) {
        sendMarketingAnalyticsEvent(paymentType)
        // Pays the checked tax ids followed by the ids of united accounts with a positive debt.
        viewState.openPayment(taxIds() + getDocUnited(), paymentType, getString(2131952687))
    }

    private suspend fun isQuizEnable(): Boolean =
        featureManagerWithMemoryCache.isEnabled(13004)

    private suspend fun isExperiment340Enabled(): Boolean =
        featureManagerWithMemoryCache.isEnabled(340)

    private suspend fun isExperiment339Enabled(): Boolean =
        featureManagerWithMemoryCache.isEnabled(339)

    /**
     * This handler and the other link handlers below return false, so no link is consumed here.
     */
    override fun handleDeepLink(url: String): Boolean = false

    /**
     * Removes every feedback banner, including those inside carousels, whatever the feedback state
     * is. Carousels left empty are dropped, the search is reset and the full list is shown.
     */
    fun clearBannerItemsIfNeed() {
        taxes.forEach { item ->
            if (item is BannerCarouselItem) {
                item.updateItems(item.items.filter { !isFeedbackBannerItem(it) })
            }
        }

        taxes = taxes
            .filter { !isFeedbackBannerItem(it) }
            .filter {
                !(it is BannerCarouselItem && it.items.isEmpty())
            }
        filteredItems = taxes

        updateAdapter(taxes, false)
    }

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        log(3, "onNewBanners: $bannersData")
        // The replacement runs in presenterScope. A reload happens only while a build is active,
        // including one still waiting for the page selection in loadTaxes.
        presenterScope.launch {
            promoBanners.clear()
            promoBanners.addAll(bannersData)

            if (loadJob?.isActive == true) {
                loadTaxes(false)
            }
        }
    }

    fun onSearch(query: String) {
        searchQuery = query
        searchTaxes(query)
    }

    fun onClearSearchClicked() {
        // Only shows a progress dialog that hideProgressDelayed removes three seconds later. The
        // query itself is not cleared here.
        viewState.showProgressDialog()
        hideProgressDelayed()
    }

    fun onSearchOpened() {
        viewState.showSearch()
    }

    fun onBlockClick(item: Any, args: Bundle) {
        when (item) {
            is PromoBannerItem -> {
                // A missing or blank action ends handling with no navigation.
                val action = args.getString("widget_action")?.takeIf { !it.isBlank() } ?: return

                when {
                    action.isAppDeeplink -> viewState.openDeeplink(action)
                    Uri.parse(action).lastPathSegment == "tax_banner_to_feedback_form" -> viewState.showFeedbackForm()
                    else -> viewState.openUrl(action)
                }
            }
            is HeaderVO -> Unit
            is TaxVO -> navigator.taxScreens.openTaxDetailsScreen(TaxDetailsArgs(taxId = item.id))
            is OfferVO -> {
                // A missing offer id reads as 0, which is Bundle's default. A missing link becomes
                // empty, which is neither a deeplink nor a number, so it goes to openUrl.
                val offerId = args.getLong("offer_id")
                val offerLink: String = args.getString("offer_link", "")
                when {
                    offerLink.isAppDeeplink -> viewState.openDeeplink(offerLink)
                    offerLink.isNumber() -> viewState.openOffersScreen()
                    else -> viewState.openUrl(offerLink)
                }
                openOffersSettings(offerId, offerLink)
            }
            is SearchEmptyVO -> {
                // From API 33 the typed getParcelable is used. Older versions cast the untyped
                // result, and anything that is not a SearchEmptyAction does nothing.
                val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("search_empty_action", TaxesListAdapter.SearchEmptyAction::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("search_empty_action") as? TaxesListAdapter.SearchEmptyAction
                }
                when (action) {
                    TaxesListAdapter.SearchEmptyAction.ADD_INN -> viewState.openAddInn()
                    TaxesListAdapter.SearchEmptyAction.SEARCH_INN -> viewState.openSearchInnByPassport()
                    TaxesListAdapter.SearchEmptyAction.PAY_BY_ORDER -> viewState.openPaymentByOrder()
                    else -> Unit
                }
            }
            is TaxUnitedVO -> navigator.taxScreens.openTaxDetailsScreen(TaxDetailsArgs(taxId = item.id))
            is TaxUnitedButtonsVO -> {
                val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("click_tax_united_action", TaxesListAdapter.ClickTaxUnitedAction::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("click_tax_united_action") as? TaxesListAdapter.ClickTaxUnitedAction
                }
                when (action ?: return) {
                    TaxesListAdapter.ClickTaxUnitedAction.FIRST_BUTTON -> {
                        // Buttons built for several accounts carry no tax id, so their first
                        // button toggles the collapsed state instead of opening details.
                        val taxId = item.taxId
                        if (taxId != null) {
                            navigator.taxScreens.openTaxDetailsScreen(TaxDetailsArgs(taxId = taxId))
                        } else {
                            onShowAllClicked()
                        }
                    }
                    TaxesListAdapter.ClickTaxUnitedAction.SECOND_BUTTON -> {
                        navigator.openUnitedTaxesInfo()
                        analyticsManager.logUnitedTaxesInfo(this, getString(2131952687))
                    }
                }
            }
            is TaxUnitedSummaryVO,
            is TaxUnitedStatusVO,
            -> {
                // Zero accounts or more than one both toggle the collapse. Only a single account
                // opens its details screen.
                if (unitedItems.size != 1) {
                    onShowAllClicked()
                    return
                }
                val united = unitedItems.firstOrNull() ?: return

                navigator.taxScreens.openTaxDetailsScreen(TaxDetailsArgs(taxId = united.id))
            }
            is QuizBannerItem -> {
                viewState.showHasNotMyTaxDialog(QuizDialogArgs("no_my_tax_quiz"))
            }
        }
    }

    fun onPageSelected() {
        presenterScope.launch {
            // Wakes a loadTaxes waiting in resultFlow.first(), which then sends the taxes-shown
            // event.
            resultFlow.emit(true)
        }
    }

    fun onSystemPaymentRequested(
        paymentType: PaymentType,
        isAvailable: Boolean,
    ) {
        // An unavailable payment only shows the message, and nothing is sent to analytics.
        if (isAvailable) {
            performSystemPayment(paymentType)
        } else {
            paymentError(2131953347)
        }
    }

    override fun handleLink(link: String): Boolean = false

    override fun handleUrl(url: String): Boolean = false

    fun onGooglePaymentRequested(
        paymentType: PaymentType,
        isAvailable: Boolean,
    ) {
        // Same flow as onSystemPaymentRequested, but with its own unavailable-message resource.
        if (isAvailable) {
            performSystemPayment(paymentType)
        } else {
            paymentError(2131953348)
        }
    }

    fun onPayByOrderClicked() {
        viewState.openPaymentByOrder()
    }

    override fun handleAppLink(link: String): Boolean = false

    override fun onFirstViewAttach() {
        // Subscribing comes first so the skeleton rows can appear at once. Banners load only in
        // all-documents mode, and promoBannersProducer must be set before this point.
        subscribeToTaxSync()
        if (isAllDocumentsMode) {
            promoBannersProducer.load()
        }
        presenterScope.launch {
            if (isQuizEnable()) {
                analyticsManager.sendEvent(2131952681)
            }
        }
    }

    // What the list's coroutines and collectors (LoadTaxesCoroutine and those beside it) read and call.

    val taxesInteractor: TaxesInteractor by lazy { TaxesInteractor(model, featureManagerWithMemoryCache) }

    /** What the popup factory finds this list's popup by: the screen and the shown document. */
    val popupContext: GetUnshownDocPopupUseCase.Params
        get() = GetUnshownDocPopupUseCase.Params(Screen.TAX_LIST, taxDocument?.docTypeName(), taxDocument?.number)

    val unitedTaxes: List<TaxUnited>
        get() = unitedItems

    /**
     * Written only by setFilteredTaxes. It feeds customGroups, the year filter and
     * TaxesListBuilder.buildGroup.
     */
    @Volatile
    private var filteredTaxList: List<Tax> = emptyList()

    val filteredTaxes: List<Tax>
        get() = filteredTaxList

    var showOverdueFlag: Boolean = false
    var bannerTitle: String? = null
    var bannerSubtitle: String? = null

    /** The year that paid taxes are grouped up to; null for the current one. */
    var taxesYear: Int? = null

    /** The shown unpaid taxes that the server put in a named group, by group. */
    val customGroups: Map<Group, List<Tax>>
        get() = filteredTaxList.filter { it.status == Tax.Status.NOT_PAID && !it.groupName.isNullOrBlank() }
            .groupBy { Group.CustomGroup(it.groupName.orEmpty()) }

    /**
     * Read after showTaxItems has set filteredItems, so the summary covers the rows just built.
     */
    private val taxesSummary: List<Any>
        get() = filteredItems

    /**
     * Replaces both allTaxes and documentTaxes, the lists used by analytics and by the offer
     * check.
     */
    fun setTaxes(taxes: List<Tax>) {
        allTaxes = taxes
        documentTaxes = taxes
    }

    fun setUnitedTaxes(taxes: List<TaxUnited>) {
        unitedItems = taxes
    }

    fun setFilteredTaxes(taxes: List<Tax>) {
        filteredTaxList = taxes
    }

    suspend fun applyTaxes(taxes: List<Tax>) = setTaxes(taxes)

    suspend fun applyUnits(units: List<TaxUnited>) = setUnitedTaxes(units)

    fun getIoContext(): CoroutineContext = backgroundDispatcher

    /**
     * Runs the lambda of the presenter passed in, which need not be this one, inside
     * coroutineScope so that the call returns only after the refresh is done.
     */
    suspend fun refreshTaxes(presenter: TaxesListPresenter, builder: TaxesListBuilder) =
        coroutineScope { presenter.RefreshTaxesLambda(builder).invoke(this) }

    /** An empty list shows the "no debts" row alone. */
    fun setEmpty(isEmpty: Boolean) {
        // False does nothing; the list shown before stays.
        if (isEmpty) updateAdapter(listOf(NoDebtsVO))
    }

    fun filterTaxes(query: String) = searchTaxes(query)

    suspend fun loadAppearance() = DialogShowCoroutine(this, false).show()

    /**
     * Changes only documentTaxes, so the offer check sees the new taxes while allTaxes keeps the
     * old ones.
     */
    fun updateUnits(taxes: List<Tax>) {
        documentTaxes = taxes
    }

    fun notifyRefreshed() = viewState.scrollToTop()

    fun hideProgress() = viewState.hideProgress()

    /**
     * Redraws whatever is currently shown and recomputes the payment panel for it.
     */
    fun updateUi() = updateAdapter(filteredItems)

    fun reloadOnChange() {
        loadTaxes(false)
    }

    fun setLoading(isLoading: Boolean) = if (isLoading) viewState.showProgressDialog() else viewState.hideProgress()

    /** Shows the dialog with the text [messageRes]. */
    fun showDialog(messageRes: Int) = viewState.showPaymentUnavailable(messageRes)

    /** The list is drawn: the progress shown while it was rebuilt goes. */
    fun onItemsSubmitted() = viewState.hideProgress()

    /**
     * Passes true, so this path always treats the payment as available.
     */
    fun onCardPayClick(type: PaymentType, isCashbackApplied: Boolean) = onSystemPaymentRequested(type, true)

    fun onGooglePayClick(type: PaymentType, isCashbackApplied: Boolean) = onGooglePaymentRequested(type, true)

    /** The user reported wrong data: the list loads again. */
    fun onIncorrectDataReported() {
        loadTaxes(false)
    }

    fun runSearch(query: String): List<Any> = filterTaxByText(query)

    /**
     * Null stands for the current year of the device calendar.
     */
    fun getGroupingYear(year: Int?): Int = year ?: Calendar.getInstance().get(Calendar.YEAR)

    /** The shown taxes due up to [groupingYear] (by the year of their date; those without one count). */
    suspend fun loadTaxes(groupingYear: Int): List<Tax> =
        filteredTaxList.filter { (it.date.take(4).toIntOrNull() ?: groupingYear) <= groupingYear }

    /** What closes a section's card. */
    fun loadBanners(): List<TaxItem> = listOf(TaxItem(CardBottomItem))

    /** A section's promo banners where [detailed], then what closes its card. */
    fun loadPromoBanners(detailed: Boolean): List<TaxItem> =
        (if (detailed) promoBanners.flatMap { it.items } else emptyList()).map { TaxItem(it) } + TaxItem(CardBottomItem)

    /**
     * Unwraps each TaxItem's row and shows the full result with search reset, recomputing the
     * payment panel.
     */
    fun showTaxItems(items: List<TaxItem>) {
        taxes = items.map { it.row }
        filteredItems = taxes
        updateAdapter(taxes)
    }

    fun updateSummary(summary: List<Any>) = updatePaymentPanel(summary)

    /**
     * Produces TaxItem rows for RefreshTaxesLambda. Sections are picked by groupOf from the taxes
     * given, or from the presenter's filteredTaxes, and custom group cards come from the map
     * handed in.
     */
    class TaxesListBuilder(
        private val presenter: TaxesListPresenter,
        private val taxesUnited: List<TaxUnited>,
        private val showOverdueFlag: Boolean,
        private val bannerTitle: String?,
        private val bannerSubtitle: String?,
        private val promoBanners: List<PromoBanner>,
        val customGroups: Map<Group, List<Tax>>,
    ) {

        // A header row exists only when bannerTitle is set. Its subtitle may still be null.
        val bannersTop: List<TaxItem>
            get() = bannerTitle?.let { listOf(TaxItem(HeaderVO(it, bannerSubtitle))) }.orEmpty()

        // All items of every promo banner, in list order, regardless of their placement id.
        val bannersBottom: List<TaxItem>
            get() = promoBanners.flatMap { it.items }.map { TaxItem(it) }

        val paidPartiallyHeader: List<TaxItem>
            get() = header(2131954094)

        val inProgressHeader: List<TaxItem>
            get() = header(2131954092)

        val paidHeader: List<TaxItem>
            get() = header(2131954092)

        private fun header(titleRes: Int): List<TaxItem> = listOf(TaxItem(HeaderVO(presenter.getString(titleRes))))

        // Same grouping rule as ItemsBuilder.getGroup. Example: a NOT_PAID tax whose group name is
        // blank falls into NotPaid, not into a custom group.
        private fun groupOf(tax: Tax): Group = when (tax.status) {
            Tax.Status.PAID_PARTIALLY -> Group.PaidPartialy
            Tax.Status.NOT_PAID -> tax.groupName?.takeIf { it.isNotBlank() }?.let { Group.CustomGroup(it) } ?: Group.NotPaid
            Tax.Status.IN_PROGRESS -> Group.InProgress
            Tax.Status.PAID, Tax.Status.CLOSED -> Group.PaidAndClosed
        }

        /** The single tax accounts' rows (with the overdue ones first where the flag is set). */
        fun buildTaxesList(taxes: List<Tax>): List<TaxItem> =
            taxesUnited.sortedByDescending { showOverdueFlag && it.hasDebt() }
                .map { TaxItem(TaxUnitedVO(it.id, it.name, formatAmount(0L - it.debtAmount(), true), null)) }

        /** One card for each custom group of [taxes]'s list (none where [taxes] is null). */
        fun buildGroupItems(taxes: List<Tax>?): List<List<TaxItem>> {
            // Null yields no cards. Any non-null list yields one card per entry of customGroups,
            // whichever taxes the list holds.
            if (taxes == null) return emptyList()
            return customGroups.map { (group, groupTaxes) ->
                listOf(TaxItem(HeaderVO((group as? Group.CustomGroup)?.name.orEmpty()))) +
                    groupTaxes.map { TaxItem.Group(TaxVO.from(it, true)) }
            }
        }

        /** The rows of [group]'s taxes, of [taxes] or else of the shown ones. */
        fun buildGroup(group: Group, taxes: List<Tax>? = null): List<TaxItem> =
            (taxes ?: presenter.filteredTaxes).filter { groupOf(it) == group }.map { TaxItem.Group(TaxVO.from(it, true)) }

        // Orders accounts by the number of their tax.
        internal class TaxUnitedNumberComparator : Comparator<TaxUnited> {
            override fun compare(a: TaxUnited, b: TaxUnited): Int {
                return compareValues(a.tax.number, b.tax.number)
            }
        }

        // Reversed natural order: for example 2024 sorts before 2023.
        internal class DescendingIntComparator : Comparator<Int> {
            override fun compare(a: Int, b: Int): Int {
                return b.compareTo(a)
            }
        }
    }

    internal class DefaultGroupName(private val config: RemoteConfig) : () -> String? {

        override fun invoke(): String? {
            // Looks the setting up by the key's value and stringifies it. A missing entry gives
            // null.
            return config.settings[RemoteConfig.Key.TAXES_DEFAULT_GROUP_NAME.value]?.toString()
        }
    }

    /**
     * Captures the query at creation, so later changes to searchQuery do not affect it.
     */
    internal inner class LoadTaxesLambda(private val searchQuery: String) : suspend (CoroutineScope) -> Any? {

        override suspend fun invoke(scope: CoroutineScope): Any? {
            return runSearch(searchQuery)
        }
    }

    internal inner class RefreshTaxesLambda(private val builder: TaxesListBuilder) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val groupingYear = getGroupingYear(taxesYear)
            // Only the year-filtered taxes are used, and only for the custom-group cards and the
            // unpaid rows below. The other sections read filteredTaxes directly.
            val taxUnitedList = loadTaxes(groupingYear)
            val rowsAfterPaidPartiallySection = builder.buildGroup(Group.PaidPartiallyGroup)
            val rows = builder.buildTaxesList(taxUnitedList)
            // Custom-group cards are built only when there are no united-account rows.
            val taxesList = builder.buildGroupItems(taxUnitedList.takeIf { rows.isEmpty() })
            // When the condition fails, null is passed and buildGroup falls back to all of
            // presenter.filteredTaxes instead of producing no unpaid rows.
            val row1FromSections = builder.buildGroup(Group.NotPaidGroup, taxUnitedList.takeIf { rows.isEmpty() && builder.customGroups.isEmpty() }).takeIf(List<*>::isNotEmpty)
                ?: emptyList<TaxItem.Group>()
            val paymentItems = builder.buildGroup(Group.InProgressGroup)
            val row2FromSections = builder.buildGroup(Group.PaidGroup)
            // Every non-empty section gets its header rows in front and banners behind
            val filteredRows = mutableListOf<TaxItem>()
            // Sections are appended in a fixed order: top banner, united rows, custom groups,
            // partially paid, unpaid, in progress, then paid. An empty section adds nothing, not
            // even its header.
            filteredRows.addAll(builder.bannersTop)
            filteredRows.addAll(rows)
            filteredRows.addAll(if (rows.isEmpty()) emptyList() else loadBanners())
            val groupItems = taxesList.flatten()
            filteredRows.addAll(if (groupItems.isEmpty()) emptyList() else builder.bannersBottom + groupItems + loadPromoBanners(detailed = true))
            filteredRows.addAll(if (rowsAfterPaidPartiallySection.isEmpty()) emptyList() else builder.paidPartiallyHeader + rowsAfterPaidPartiallySection + loadBanners())
            filteredRows.addAll(if (row1FromSections.isEmpty()) emptyList() else builder.bannersBottom + row1FromSections + loadPromoBanners(detailed = true))
            filteredRows.addAll(if (paymentItems.isEmpty()) emptyList() else builder.inProgressHeader + paymentItems + loadBanners())
            filteredRows.addAll(if (row2FromSections.isEmpty()) emptyList() else builder.paidHeader + row2FromSections + loadBanners())

            showTaxItems(filteredRows)
            // The summary is taken from filteredItems, which showTaxItems has just set to the new
            // rows.
            updateSummary(taxesSummary)
        }
    }

    internal class TaxSortComparator : Comparator<Tax> {
        override fun compare(a: Tax, b: Tax): Int {
            // Compares by sortOrder through compareValues, which puts null before any value.
            return compareValues(a.sortOrder, b.sortOrder)
        }
    }

    /**
     * Status buckets used as map keys. CustomGroup is a data class, so two groups with the same
     * name are the same key.
     */
    sealed class Group {

        data class CustomGroup(val name: String) : Group()

        data object InProgress : Group()

        data object NotPaid : Group()

        data object PaidAndClosed : Group()

        data object PaidPartialy : Group()

        companion object {
            /**
             * Aliases of the same objects, so either name compares equal to the original one.
             */
            val PaidPartiallyGroup: Group = PaidPartialy
            val NotPaidGroup: Group = NotPaid
            val InProgressGroup: Group = InProgress
            val PaidGroup: Group = PaidAndClosed
        }
    }

    /**
     * Built fresh for each load and never updated. The taxes are grouped once in the constructor,
     * so later changes to the source lists are not seen.
     */
    class ItemsBuilder(
        stringProvider: StringProvider,
        private val taxesUnited: List<TaxUnited>,
        private val isCollapsed: Boolean,
        private val notPaidSubtitle: String?,
        private val notPaidGroupName: String?,
        private val bannersData: List<PromoBanner>,
        taxes: List<Tax>,
    ) : StringProvider by stringProvider {

        /**
         * Each tax falls into exactly one group, and the key order follows the first occurrence of
         * each group in taxes.
         */
        private val groups: Map<Group, List<Tax>> = taxes.groupBy { getGroup(it) }

        /**
         * Only named unpaid groups, kept in the order of groups.
         */
        val customGroups: Map<Group, List<Tax>> = groups.filterKeys { it is Group.CustomGroup }

        /**
         * Uses the first banner whose id equals the placement. Non-empty items get a non-promo
         * space in front, which updateWidgetsItems does not strip.
         */
        private fun getBannerItems(placeId: Int): List<Any> {
            val items = bannersData.firstOrNull { it.id == placeId }
                ?.items
                ?.let { if (it.isNotEmpty()) listOf(SpaceItem(heightRes = 2131166543, isPromoSpace = false)) + it else it }
            return items ?: emptyList()
        }

        /**
         * The unpaid title prefers the name from settings, and a custom group shows its own name.
         */
        private fun getGroupTitle(group: Group): String = when (group) {
            Group.PaidPartialy -> getString(2131954094)
            Group.NotPaid -> notPaidGroupName ?: getString(2131954093)
            Group.InProgress, Group.PaidAndClosed -> getString(2131954092)
            is Group.CustomGroup -> group.name
        }

        /**
         * Taxes are bucketed by the calendar year of the date returned for PAID status.
         */
        private fun groupByYear(taxes: List<Tax>): Map<Int, List<Tax>> = taxes.groupBy { tax ->
            val calendar = Calendar.getInstance()
            val date = tax.dateForStatus(Tax.Status.PAID)
            calendar.timeInMillis = DateParser.parseMillis(date)
            calendar.get(Calendar.YEAR)
        }

        // The debt is noticeably bigger than the previous one when it is more than twice as large
        private fun isAmountGrown(amount: Long, previousAmount: Long?): Boolean =
            previousAmount != null && previousAmount != 0L && amount > previousAmount * 2

        private fun getGroup(tax: Tax): Group = when (tax.status) {
            Tax.Status.PAID_PARTIALLY -> Group.PaidPartialy
            Tax.Status.NOT_PAID -> {
                val name = tax.groupName
                if (name != null && !name.isBlank()) Group.CustomGroup(name) else Group.NotPaid
            }
            Tax.Status.IN_PROGRESS -> Group.InProgress
            Tax.Status.PAID, Tax.Status.CLOSED -> Group.PaidAndClosed
        }

        /**
         * One card per year, newest first. Each card has a year header, divider-separated rows, a
         * space and a card bottom. Null or empty input produces nothing.
         */
        private suspend fun getPaidItems(taxes: List<Tax>?): List<Any> {
            return taxes
                ?.let { groupByYear(it) }
                ?.takeIf { it.isNotEmpty() }
                ?.toSortedMap(reverseOrder())
                ?.map { (year, yearTaxes) ->
                    listOf<Any>(HeaderVO(title = formatOneArg(2131954095, year), subtitle = null)) +
                        toTaxItems(yearTaxes) +
                        SpaceItem(colorRes = 2131099696) +
                        CardBottomItem
                }
                ?.flatten()
                ?: emptyList()
        }

        /**
         * Null or empty taxes produce no section at all. The settings subtitle appears only on the
         * unpaid section, and the header slot falls back to a space row.
         */
        private suspend fun getTaxItems(
            taxes: List<Tax>?,
            title: String,
            isNotPaidGroup: Boolean,
            header: Any?,
        ): List<Any> {
            val groupTaxes = taxes?.takeIf { it.isNotEmpty() } ?: return emptyList()

            val subtitle = if (notPaidSubtitle != null && isNotPaidGroup) notPaidSubtitle else null
            val top = listOf(
                HeaderVO(title = title, subtitle = subtitle),
                header ?: SpaceItem(colorRes = 2131099696),
            )
            val items = groupTaxes.map { TaxVO.from(it, true) }

            return top + items.addDivider(DividerItem(heightRes = 2131166581)) +
                SpaceItem(colorRes = 2131099696) +
                CardBottomItem
        }

        private fun toTaxItems(taxes: List<Tax>): List<Any> {
            return taxes.map { TaxVO.from(it, true) }
                .addDivider(DividerItem(heightRes = 2131166581))
        }

        /**
         * Paid and closed taxes are split into year cards. Every other group gets a single titled
         * card.
         */
        suspend fun getGroupItems(group: Group, header: Any? = null): List<Any> {
            val taxes = groups[group]
            val title = getGroupTitle(group)
            val isNotPaid = group == Group.NotPaid
            if (group == Group.PaidAndClosed) {
                return getPaidItems(taxes)
            }
            return getTaxItems(taxes, title, isNotPaid, header)
        }

        /**
         * The optional header is added as its own one-element list, ahead of the group cards.
         */
        suspend fun getCustomGroupsItems(header: Any?): List<List<Any>> {
            if (customGroups.isEmpty()) return emptyList()

            val result = mutableListOf<List<Any>>()
            if (header != null) {
                result.add(listOf(header))
            }
            for ((group, taxes) in customGroups) {
                val title = getGroupTitle(group)
                result.add(getTaxItems(taxes, title, false, null))
            }
            return result.toList()
        }

        /**
         * Example: two accounts with debts 300 and 0, collapsed. Since debtsCount is 1, the status
         * uses the one-debt text and the debt color, and the summary shows the total debt of 300
         * with a button that expands the list.
         */
        fun getUnitedItems(header: Any?): List<Any> {
            if (taxesUnited.isEmpty()) return emptyList()

            val isSingle = taxesUnited.size == 1
            // Only accounts with a positive debt are counted.
            val debtsCount = taxesUnited.count { it.debtAmount() > 0L }

            val list = mutableListOf<Any>()
            val (statusTextRes, statusColorRes) = if (debtsCount != 0) {
                (if (debtsCount != 1) 2131954068 else 2131954067) to 2131099692
            } else {
                2131954069 to 2131099689
            }

            list.add(HeaderVO(title = getString(if (isSingle) 2131954081 else 2131954082)))
            if (header != null) {
                list.add(header)
            }
            list.add(
                TaxUnitedStatusVO(
                    getString(statusTextRes),
                    getString(if (isSingle) 2131954079 else 2131954080),
                    statusColorRes,
                    if (debtsCount == 0) 2131231255 else 2131231254,
                ),
            )

            // A single account gets its own summary, and its buttons carry the account id so that
            // the first button opens its details.
            if (isSingle) {
                val united = taxesUnited[0]
                val amount = formatAmount(0L - united.debtAmount())
                var hint: String? = null
                // Example: a previous amount of 100 and a current debt of 250 add a hint, since
                // 250 is more than 200. A debt of exactly 200 adds none.
                if (isAmountGrown(united.debtAmount(), united.previousAmount)) {
                    hint = formatOneArg(2131954112, united.previousAmount?.let { formatAmount(it) })
                }
                list.add(TaxUnitedSummaryVO(amount, hint))
                list.add(
                    TaxUnitedButtonsVO(
                        united.id,
                        getString(2131954075),
                        getString(2131954083),
                        null,
                        2131231117,
                    ),
                )
            } else {
                val buttons: TaxUnitedButtonsVO
                // Collapsed shows one summary for all accounts. Expanded shows one TaxUnitedVO per
                // account, each with its own hint.
                if (isCollapsed) {
                    var totalDebt = 0L
                    for (united in taxesUnited) {
                        totalDebt += united.debtAmount()
                    }
                    val amount = formatAmount(0L - totalDebt, true)
                    // The total debt is compared with each account's previous amount, and the
                    // first account that passes supplies the hint's amount.
                    val grown = taxesUnited.firstOrNull { isAmountGrown(totalDebt, it.previousAmount) }
                    val hint = if (grown != null) {
                        formatOneArg(2131954112, grown.previousAmount?.let { formatAmount(it) } ?: "")
                    } else {
                        null
                    }
                    list.add(TaxUnitedSummaryVO(amount, hint))
                    buttons = TaxUnitedButtonsVO(
                        firstButtonText = getString(2131954074),
                        secondButtonText = getString(2131954083),
                        firstButtonIcon = 2131231055,
                        secondButtonIcon = 2131231117,
                    )
                } else {
                    for (united in taxesUnited) {
                        val hint = if (isAmountGrown(united.debtAmount(), united.previousAmount)) {
                            formatOneArg(2131954112, united.previousAmount?.let { formatAmount(it) } ?: "")
                        } else {
                            null
                        }
                        list.add(TaxUnitedVO(united.id, united.name, formatAmount(0L - united.debtAmount(), true), hint))
                    }
                    buttons = TaxUnitedButtonsVO(
                        firstButtonText = getString(2131954076),
                        secondButtonText = getString(2131954083),
                        firstButtonIcon = 2131231057,
                        secondButtonIcon = 2131231117,
                    )
                }
                list.add(buttons)
            }
            return list.toList()
        }

        /**
         * Each of these getters returns the rows of one placement id through getBannerItems.
         */
        fun getAppealBanners(): List<Any> = getBannerItems(BANNER_APPEAL)

        fun getCashbackBanners(): List<Any> = getBannerItems(BANNER_CASHBACK)

        fun getOsagoBanners(): List<Any> = getBannerItems(BANNER_OSAGO)

        fun getQuizBanners(): List<Any> = getBannerItems(BANNER_QUIZ)

        fun getInsuranceBanners(): List<Any> = getBannerItems(BANNER_INSURANCE)
    }

    private companion object {

        /**
         * These ids appear both in bannerIds and in the ItemsBuilder lookups, so changing one
         * place means changing the other.
         */
        private const val BANNER_QUIZ = 10117
        private const val BANNER_INSURANCE = 10118
        private const val BANNER_CASHBACK = 10119
        private const val BANNER_OSAGO = 10120
        private const val BANNER_APPEAL = 10121
    }
}
