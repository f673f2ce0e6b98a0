package ru.syredex.android.fines.list

import listitems.SpaceItem
import analytics.AnalyticsManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import diff.ItemsDiffCallback
import app.profile.menu.DocumentType
import finelist.FineListWidgetModel
import finelist.SubscribeFinesOrdersOffersUseCase
import finelist.SubscribeToDocumentNameChangesUseCase
import finesdata.FinesData
import finesmodel.FinesModel
import sync.FineSyncModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import items.AdditionalFineCardItem
import items.AdditionalOrderCardItem
import items.AppRateItem
import items.AwaitingFineItem
import items.ClosedFineItem
import items.ClosedOrderItem
import items.ContextOfferItem
import listitems.DividerItem
import items.EmptyOfferItem
import items.EventLinkItem
import items.FineCardItem
import items.OrderCardItem
import items.SectionHeaderItem
import items.SimpleFineItem
import items.SimpleOrderItem
import items.SkeletonItem
import items.SummaryItem
import items.TransportDocumentsItem
import items.TransportRegistrationItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import features.FeatureManager
import preferences.PreferencesManager
import app.navigation.Router
import network.NetworkException
import callbacks.ResultCallback
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import strings.StringProvider
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder
import app.util.AppFlags
import app.util.ColorParser
import app.util.DateParser
import utils.analyticsName
import util.applySchedulers
import util.applySingleSchedulers
import util.buttonTextRes
import app.util.formatMoney
import util.isExternalLink
import util.isStoreLink
import util.logError
import util.withDividers
import widget.WidgetItem
import widget.WidgetSyncModel
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter for a ListView, as the handler for promo banner callbacks and as the
 * holder of the support connector; the coroutine dispatcher provider goes only to the base
 * presenter.
 */
class FinesListPresenter(
    private val context: Context,
    private val resources: Resources,
    private val finesModel: FinesModel,
    private val paymentTypesModel: PaymentTypesModel,
    private val fineSyncModel: FineSyncModel,
    private val widgetSyncModel: WidgetSyncModel,
    private val analyticsManager: AnalyticsManager,
    private val featureManager: FeatureManager,
    private val preferencesManager: PreferencesManager,
    private val subscribeToDocumentNameChangesUseCase: SubscribeToDocumentNameChangesUseCase,
    private val subscribeFinesOrdersOffersUseCase: SubscribeFinesOrdersOffersUseCase,
    private val finelistWidgetModel: FineListWidgetModel,
    private val navigator: Router,
    private val stringProvider: StringProvider,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutineWithRxPresenter<ListView>(coroutineDispatcherProvider),
    PromoBannersHandler,
    SupportPresenterConnectorHolder {

    companion object {
        /**
         * Time in milliseconds, here 3 seconds, that startLoading waits before hiding the notice
         * shown by onNoticeShown.
         */
        private const val APP_RATE_TIMEOUT_MILLISECOND = 3000L
    }

    /**
     * Set only by setArguments; nearly every method reads it, so touching it before arguments
     * arrive throws UninitializedPropertyAccessException.
     */
    private lateinit var fineTabItem: FineTabItem
    /**
     * Tab count from the arguments; buildOfferOrPlaceholder treats a screen with a single tab like
     * the all-debts tab.
     */
    private var tabsSize: Int = 0
    /**
     * Item count of the last list shown; reloadList scrolls to the top only when the count
     * changes, for example from 7 rows to 9.
     */
    private var lastListSize: Int = 0

    /**
     * Stays false until the first fines result arrives. While it is false, the CAR and DL tabs
     * show skeleton rows, their analytics are held back and no caption link is added.
     */
    private var expanded: Boolean = false
    /**
     * Null until the first fines result, which stores the negation of its cached flag;
     * trackFinesAnalytics reports it and sends false while it is null.
     */
    private var lastResult: Boolean? = null
    /**
     * Pending count from the latest fines result; trackEmptyState uses it only to choose between
     * two analytics labels.
     */
    private var pendingCount: Int = 0
    private var paymentAvailable: Boolean = false

    /**
     * Starts as an empty FinesData so the builders can run before the first result arrives.
     */
    private var finesData: FinesData = FinesData()
    /**
     * Transport notice state; it starts hidden with transport id 0 and getBannersFlow overwrites
     * it on every rebuild.
     */
    private var discountState: FinesModel.TransportNotice = FinesModel.TransportNotice(false, 0L)
    /**
     * Starts as Synced. handlePaymentTypes treats Synced as its warn-payment case, so before any
     * sync update arrives, payment types are shown whenever there are debts.
     */
    private var syncState: FineSyncModel.State = FineSyncModel.State.Synced()
    /**
     * Ids of car tabs whose per-tab sync state equals Failed; while null, refreshTabTitles adds no
     * car titles.
     */
    private var carKeys: Set<Long>? = null
    private var dlKeys: Set<Long>? = null

    /**
     * Set to true once this tab's own state reaches Synced. After that, onTabSyncState drops
     * Syncing states that arrive outside a PerTab update.
     */
    private var showingProgress: Boolean = false
    /**
     * Makes trackFinesScreen fire at most once per presenter instance.
     */
    private var analyticsSent: Boolean = false

    /**
     * Starts as five skeleton rows and then becomes the list shown on screen. reloadList clears
     * and refills this same object, and it is also the old side of each diff.
     */
    private val placeholderItems: MutableList<Any> = MutableList(5) { SkeletonItem() }
    /**
     * Tabs loaded once by loadTabItems; while null, refreshTabTitles reports an empty list of
     * failed titles.
     */
    private var tabItems: List<FineTabItem>? = null
    private var contextOffer: ContextOffer? = null
    /**
     * Starts disposed so the first reloadList can dispose it without effect; each reload cancels
     * the previous unfinished build, so only the newest result reaches the view.
     */
    private var viewDisposable: Disposable = Disposables.disposed()
    /**
     * Replaced as a whole in onBannersLoaded; getWidgetItems takes the first banner here whose id
     * matches the ids it is asked for.
     */
    private val banners: MutableList<PromoBanner> = ArrayList()

    /**
     * Shared by both sync handlers: on the all tab it chooses between the first tab load and a
     * later title refresh, and on other tabs it limits the null sync-error call to the first
     * failure.
     */
    private var initialLoaded = false

    private var ordersEnabled: Boolean = false
    private var paymentFlowEnabled: Boolean = false
    private var numberingEnabled: Boolean = false
    private var offersEnabled: Boolean = false
    private var flag12001Enabled: Boolean = false
    private var newViewEnabled: Boolean = false

    /**
     * Banner ids requested through bannerIds; each section helper near the end of the class looks
     * up one or more of them.
     */
    private val eventCodes: List<Int> = listOf(
        10104,
        10105,
        10106,
        10107,
        10108,
        10109,
        10111,
        10112,
        10113,
        10114,
        10115,
        10505,
    )

    /**
     * Amount owed as last computed by updateTotals with the sum enabled; it stays 0 if that never
     * happened, and trackFinesScreen sends it as text.
     */
    private var totalSum: Long = 0L

    override lateinit var promoBannersProducer: PromoBannersProducer

    override lateinit var supportPresenterConnector: SupportPresenterConnector

    /**
     * Flags are read first because updateDimensions, the numbering event and later rebuilds depend
     * on them. Skeletons are shown before any subscription so the screen has content while data
     * loads.
     */
    override fun onFirstViewAttach() {
        loadFeatureFlags()
        updateDimensions()
        viewState.showItems(placeholderItems)
        observePaymentTypeData()
        collectPaymentTypesState()
        subscribeAppRated()
        subscribeDocumentNameChanges()
        subscribeFinesOrdersOffers()
        subscribeWidget()
        analyticsManager.sendEvent(2131952306)

        if (numberingEnabled) {
            analyticsManager.sendEvent(2131952305)
        }

        // Banner loading finishes through onBannersLoaded, which stores the banners and rebuilds
        // the list.
        promoBannersProducer.load()
    }

    override fun onDestroy() {
        // Disposes the list build still in flight before the base class tears down the presenter.
        viewDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Flags are read once per presenter, so a later flag change takes effect only in a new
     * instance; the flag checked inside handlePaymentTypes is the only one read again on each
     * call.
     */
    private fun loadFeatureFlags() {
        offersEnabled = featureManager.isEnabled(301)
        ordersEnabled = featureManager.isEnabled(298)
        flag12001Enabled = featureManager.isEnabled(12001)
        paymentFlowEnabled = featureManager.isEnabled(177)
        newViewEnabled = featureManager.isEnabled(479)
        numberingEnabled = featureManager.isEnabled(13003)
    }

    private fun updateDimensions() {
        // Bottom padding comes from one of two dimension resources, chosen by newViewEnabled.
        val dimen = if (newViewEnabled) 2131165583 else 2131165577
        viewState.setBottomPadding(resources.getDimensionPixelOffset(dimen))
    }

    private fun loadTabItems() {
        // One-shot load; on success the tabs are cached and the failed-tab titles rebuilt, while
        // an error is only logged and the titles stay empty.
        subscribeSingle(finesModel.getTabs(), object : DisposableSingleObserver<List<FineTabItem>>() {

            override fun onSuccess(t: List<FineTabItem>) {
                tabItems = t
                refreshTabTitles()
            }

            override fun onError(e: Throwable) {
                logError(e)
            }
        })
    }

    /**
     * Pipeline: payment types and the transport notice are fetched together, the items are rebuilt
     * and diffed off the view, and the result is applied here. Any failure in either source or in
     * the build is only logged and leaves the current list on screen.
     */
    fun reloadList() {
        viewDisposable.dispose()

        viewDisposable =
            applySingleSchedulers(getBannersFlow(placeholderItems)).subscribe(
                { result ->
                    placeholderItems.clear()
                    placeholderItems.addAll(result.first.items)
                    viewState.showItems(placeholderItems, result.first.diffResult)

                    // While the transport notice replaces the widget, the widget's loading state
                    // must be cleared here, because subscribeWidget may never deliver a final
                    // result in that state.
                    if (discountState.isVisible && offersEnabled) {
                        viewState.setWidgetLoading(false)
                    }

                    if (lastListSize != result.first.items.size) {
                        viewState.scrollToTop()
                        lastListSize = result.first.items.size
                    }

                    // The payment types fetched with this rebuild go through the same path as
                    // those pushed by observePaymentTypeData.
                    handlePaymentTypes(result.second)
                },
                { logError(it) },
            )
    }

    /**
     * Row clicks carry their ids in the bundle. A key the bundle lacks reads as 0, 0L or the given
     * default, so a row without its id opens details for id 0.
     */
    fun onItemClick(
        item: Any,
        data: Bundle,
    ) {
        when (item) {
            is AppRateItem -> {
                onAppRateSelected(data.getInt("app_rate"))
            }

            is TransportRegistrationItem -> {
                analyticsManager.sendEvent(2131952289)
                navigator.coreScreens.openProfileDocument(DocumentType.TRANSPORT, data.getLong("transport_id"), null, null, Bundle(), null, null, null)
            }

            is ContextOfferItem -> {
                val id = data.getLong("offer_id")
                // The empty default keeps link non-null. External links open in the browser, store
                // links open the store, and anything else opens the in-app webview.
                val link = data.getString("offer_link", "")
                when {
                    isExternalLink(link) -> viewState.openWebLink(link)
                    isStoreLink(link) -> viewState.openStore()
                    else -> navigator.coreScreens.openWebview(link)
                }
                // The click is tracked after navigation, with the offer id and link as extras.
                trackOfferClick(2131952292, id, link)
            }

            is ClosedFineItem,
            is SimpleFineItem,
            is AwaitingFineItem,
            -> {
                openFineDetails(data.getLong("fine_id"))
            }

            is ClosedOrderItem,
            is SimpleOrderItem,
            -> {
                openOrderDetails(data.getLong("order_id"))
            }

            is TransportDocumentsItem -> {
                navigator.coreScreens.openProfileDocument(DocumentType.TRANSPORT, data.getLong("transport_id"), null, null, Bundle(), null, null, null)
            }

            is FineCardItem,
            is AdditionalFineCardItem,
            -> {
                openFineDetails(data.getLong("fine_id"))
            }

            is OrderCardItem,
            is AdditionalOrderCardItem,
            -> {
                openOrderDetails(data.getLong("order_id"))
            }

            is WidgetItem -> {
                // A missing or blank action is treated as no action, so the click does nothing.
                val action = data.getString("widget_action")?.takeIf { !it.isBlank() }

                if (action != null) {
                    if (isExternalLink(action)) {
                        viewState.openWebLink(action)
                    } else {
                        viewState.openDeepLink(action)
                    }
                }
            }

            is EventLinkItem -> {
                val event = data.getInt("event")
                // The event id comes straight from the row's bundle, and then the event dialog
                // opens.
                analyticsManager.sendEvent(event)
                viewState.showEventDialog()
            }
        }
    }

    /**
     * Plain link and URL callbacks are not consumed here.
     */
    override fun handleLink(link: String): Boolean = false

    override fun handleUrl(url: String): Boolean = false

    /**
     * Banner link and URL clicks both open the in-app webview and return true to report the click
     * as handled.
     */
    override fun onBannerLinkClicked(link: String): Boolean {
        navigator.coreScreens.openWebview(link)

        return true
    }

    override fun onBannerUrlClicked(url: String): Boolean {
        navigator.coreScreens.openWebview(url)

        return true
    }

    /**
     * Called after promoBannersProducer.load finishes; every section's banner widgets come from
     * this list, so the whole list is rebuilt.
     */
    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        banners.clear()
        banners.addAll(bannersData)

        reloadList()
    }

    override val bannerIds: List<Int> get() = eventCodes

    /**
     * The named event is sent only when an action is given, always with the same string resource
     * as its value.
     */
    fun onLinkClick(
        link: String,
        action: String?,
    ) {
        action?.let {
            analyticsManager.sendNamedEvent(it, mapOf("value" to resources.getString(2131952186)))
        }

        navigator.coreScreens.openWebview(link)
    }

    fun onAppRateSelected(rate: Int) {
        // AppFlags decides from the rating which callback runs: the first opens app rating, the
        // second goes to feedback via onRateFeedback.
        AppFlags.onRateSelected(
            rate,
            AppFlags.AppRatePlace.FINES_LIST,
            { viewState.openAppRating() },
            { onRateFeedback() },
        )
    }

    /**
     * The notice is shown at once and hidden by startLoading after APP_RATE_TIMEOUT_MILLISECOND.
     */
    fun onNoticeShown() {
        viewState.showNotice()
        startLoading()
    }

    /**
     * Starts both the fines sync and the widget sync; the sync state flow collected in
     * collectPaymentTypesState reports the fines result.
     */
    fun sync() {
        fineSyncModel.sync()
        widgetSyncModel.sync()
    }

    fun onTabReselected() {
        viewState.scrollToTop()
    }

    /**
     * A null bundle leaves fineTabItem unset. A bundle without a FineTabItem under the key throws
     * IllegalArgumentException, and on API 33 and later the typed getParcelable overload is used.
     */
    fun setArguments(bundle: Bundle?) {
        if (bundle != null) {
            val item =
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("extra_data", FineTabItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("extra_data") as? FineTabItem
                }
            fineTabItem = item ?: throw IllegalArgumentException()
            tabsSize = bundle.getInt("extra_tabs_size")
        }
    }

    /**
     * When loading is true the click goes on to payment; otherwise a message resource specific to
     * this button is shown. The two handlers below differ only in their message.
     */
    fun onQuickPaymentClick(
        paymentType: PaymentType,
        loading: Boolean,
    ) {
        if (loading) {
            handlePaymentSelected(
                paymentType = paymentType,
            )
        } else {
            showMessage(2131953347)
        }
    }

    fun onPaymentTypeClick(
        paymentType: PaymentType,
        loading: Boolean,
    ) {
        if (loading) {
            handlePaymentSelected(
                paymentType = paymentType,
            )
        } else {
            showMessage(2131953348)
        }
    }

    fun onPaymentButtonClick(
        paymentType: PaymentType,
        loading: Boolean,
    ) {
        if (loading) {
            handlePaymentSelected(
                paymentType = paymentType,
            )
        } else {
            showMessage(2131953350)
        }
    }

    fun onAddDocumentClick() {
        navigator.coreScreens.openSettingsScreen(null)
    }

    fun onWidgetRetryClick() {
        // Passes true to load, unlike any other call here; the result arrives through the
        // subscription made in subscribeWidget.
        finelistWidgetModel.load(true)
    }

    fun onSupportClick() {
        analyticsManager.sendEvent(2131952319)

        supportPresenterConnector.openSupport()
    }

    /**
     * Marks the app as rated before syncing and opening support, so later rebuilds take the rated
     * path in buildOfferOrPlaceholder.
     */
    private fun onRateFeedback() {
        AppFlags.isRated = true
        sync()
        supportPresenterConnector.openSupport()
    }

    private fun showMessage(res: Int) {
        viewState.showMessage(res)
    }

    private fun trackFinesScreen() {
        // Screen analytics with the category, fixed resource strings as keys and the last computed
        // totalSum as text.
        val analyticsParams =
            mutableMapOf<String, Any>(
                "category" to AnalyticsManager.AnalyticsCategory.FINES.value,
                resources.getString(2131952324) to resources.getString(2131952306),
                resources.getString(2131952033) to totalSum.toString(),
                resources.getString(2131952365) to false,
            )

        analyticsManager.sendEvent(2131952469, analyticsParams)
    }

    /**
     * Both Singles must succeed for the zip to emit. discountState is stored inside map before the
     * build because addHeaderItems reads it, and openTabSettings may send tab analytics on each
     * rebuild.
     */
    private fun getBannersFlow(items: List<Any>): Single<Pair<Fines, PaymentTypesModel.PaymentTypes>> =
        Singles.zip(paymentTypesModel.getPaymentTypes(), finesModel.getTransportNotice(fineTabItem))
            .map { result ->
                discountState = result.second

                val newItems = buildItemsForPresenter()
                // The old list is the one passed in, so the caller must not change it until this
                // diff has been computed.
                val diffResult = DiffUtil.calculateDiff(ItemsDiffCallback(items, newItems))
                val fines = Fines(items = newItems, diffResult = diffResult)
                openTabSettings()

                Pair(fines, result.first)
            }

    /**
     * Section order is fixed: header, active orders, active fines, other active fines, processing,
     * awaiting, paid orders, paid fines, closed debts; each add method appends nothing when its
     * data is empty.
     */
    private fun buildItemsForPresenter(): List<Any> {
        val items = ArrayList<Any>()

        addHeaderItems(items)
        addActiveOrders(items)
        addActiveFines(items)
        addOtherActiveFines(items)
        addProcessingDebts(items)
        addAwaitingFines(items)
        addPaidOrders(items)
        addPaidFines(items)
        addClosedDebts(items)

        return items
    }

    private fun observePaymentTypeData() {
        // Each pushed set of payment types is applied as soon as it arrives; completion and errors
        // are ignored, so a failed stream stops updates silently.
        subscribeObservable(paymentTypesModel.observePaymentTypes(), object : ResultCallback<PaymentTypesModel.PaymentTypes>() {

            override fun onResult(result: PaymentTypesModel.PaymentTypes) {
                handlePaymentTypes(result)
            }

            override fun onComplete() = Unit

            override fun onError(e: Throwable) = Unit
        })
    }

    /**
     * Three outcomes. With no payable fines and no additional debts (or orders disabled),
     * showNoDebts runs only when flag 349 is on, and the pay button is left as it is. With debts,
     * payment types and totals are shown if the state is Synced or the old flow applies. Otherwise
     * the pay button is hidden.
     */
    private fun handlePaymentTypes(types: PaymentTypesModel.PaymentTypes) {
        val finesNotEmpty = finesData.hasPayableDebts
        val ordersNotEmpty = finesData.hasAdditionalDebts && ordersEnabled

        val isChildProtectProFrozen = featureManager.isEnabled(349)
        // The all-tab sync handler stores every non-PerTab state, and a tab's sync handler stores
        // its own Failed, Synced or other per-tab state. As a result, payment types show only when
        // the last state stored is Synced or the flow flags allow it.
        val isWarnPayment = syncState is FineSyncModel.State.Synced

        if (!finesNotEmpty && !ordersNotEmpty) {
            if (isChildProtectProFrozen) {
                viewState.showNoDebts()
            }
        } else if ((paymentFlowEnabled && paymentAvailable && !newViewEnabled) || isWarnPayment) {
            showPaymentTypes(types, isWarnPayment)
            // The screen event goes out only the first time payment types are shown.
            if (!analyticsSent) {
                trackFinesScreen()
                analyticsSent = true
            }
        } else {
            setLoadingState(false)
        }
    }

    private fun showPaymentTypes(
        types: PaymentTypesModel.PaymentTypes,
        isWarnPayment: Boolean,
    ) {
        // Order matters for the new view: the types are applied, then the totals, and only then is
        // the pay button made visible.
        applyPaymentTypes(types)
        updateTotals(isWarnPayment)
        setLoadingState(true)
    }

    private fun applyPaymentTypes(types: PaymentTypesModel.PaymentTypes) {
        if (newViewEnabled) {
            viewState.showPaymentTypesNew(types)
        } else {
            viewState.showPaymentTypes(types)
        }
    }

    private fun collectPaymentTypesState() {
        // Collects sync states for the presenter's whole lifetime; the tab type chooses the
        // handler, and only the all tab uses the PerTab summary to report failed tabs.
        presenterScope.launch {
            fineSyncModel.observeSyncState().collect { state ->
                if (fineTabItem.type == FineTabItem.Type.ALL) {
                    onAllTabsSyncState(state)
                } else {
                    onTabSyncState(state)
                }
            }
        }
    }

    private fun setLoadingState(visible: Boolean) {
        if (newViewEnabled) {
            viewState.setPayButtonVisibleNew(visible)
        } else {
            viewState.setPayButtonVisible(visible)
        }
    }

    /**
     * Runs in presenterScope, so the hide is cancelled together with the presenter.
     */
    private fun startLoading() {
        presenterScope.launch {
            delay(APP_RATE_TIMEOUT_MILLISECOND)

            viewState.hideNotice()
        }
    }

    /**
     * A PerTab state only updates the failed-tab ids. The first one triggers the tab load and
     * later ones refresh titles from the cached tabs. Any other state is stored and shown, and a
     * Synced state also rebuilds the list.
     */
    private fun onAllTabsSyncState(state: FineSyncModel.State) {
        if (state is FineSyncModel.State.PerTab) {
            updateFailedTabs(state)
            if (!initialLoaded) {
                initialLoaded = true
                loadTabItems()
            } else {
                refreshTabTitles()
            }
        } else {
            syncState = state
            if (state is FineSyncModel.State.Synced) {
                reloadList()
            }
            viewState.showSyncState(syncState)
        }
    }

    private fun onTabSyncState(state: FineSyncModel.State) {
        if (state is FineSyncModel.State.PerTab) {
            // CAR tabs read car states; every other type, DL included, reads license states. If
            // the map has no entry for this tab's id, the update is ignored.
            val states =
                when (fineTabItem.type) {
                    FineTabItem.Type.CAR -> state.carStates
                    else -> state.licenseStates
                }
            val target = states[fineTabItem.id] ?: return

            syncState = target
            // Only the first failure sends null sync errors; later failures just store and show
            // the state.
            if (target is FineSyncModel.State.Failed) {
                showingProgress = false
                if (!initialLoaded) {
                    initialLoaded = true
                    viewState.showSyncErrors(null)
                }
            } else if (target is FineSyncModel.State.Synced) {
                // Synced shows the state and rebuilds, then returns early so the shared
                // showSyncState call at the end does not run twice.
                showingProgress = true
                viewState.showSyncState(syncState)
                reloadList()
                return
            } else {
                showingProgress = false
            }
        } else {
            // A finished tab ignores further in-progress updates
            if (state is FineSyncModel.State.Syncing && showingProgress) return

            syncState = state
        }
        viewState.showSyncState(syncState)
    }

    /**
     * Only the first call assigns lastResult; for example, a cached first result gives false.
     */
    private fun updateLastResult(hasError: Boolean) {
        if (lastResult == null) {
            lastResult = !hasError
        } else {
            lastResult == !expanded
        }
    }

    private fun updateFailedTabs(state: FineSyncModel.State.PerTab) {
        // The failed-tab ids are replaced on each PerTab update with the keys whose state equals
        // Failed, so a tab that recovers drops out.
        carKeys = state.carStates.filterValues { it == FineSyncModel.State.Failed }.keys
        dlKeys = state.licenseStates.filterValues { it == FineSyncModel.State.Failed }.keys
    }

    private fun setContextOffer(offer: ContextOffer?) {
        // Rebuilds only when the offer differs by equality. A rebuild that follows at once, as in
        // subscribeFinesOrdersOffers, disposes this one through viewDisposable.
        if (contextOffer != offer) {
            contextOffer = offer
            reloadList()
        }
    }

    private fun refreshTabTitles() {
        // Failed car titles come first, then license titles. A failed id with no matching tab is
        // dropped, and the view always gets a list, which may be empty.
        val titles = ArrayList<String>()
        tabItems?.let { items ->
            val cars = items.filter { it.type == FineTabItem.Type.CAR }.associateBy { it.id }
            val licenses = items.filter { it.type == FineTabItem.Type.DL }.associateBy { it.id }

            titles.addAll(carKeys?.mapNotNull { cars[it]?.title } ?: emptyList())
            titles.addAll(dlKeys?.mapNotNull { licenses[it]?.title } ?: emptyList())
        }
        viewState.showSyncErrors(titles)
    }

    private fun subscribeDocumentNameChanges() {
        // Only the all tab listens for document name changes; any change rebuilds the list so that
        // rows and titles use the current names.
        if (fineTabItem.type == FineTabItem.Type.ALL) {
            interact(subscribeToDocumentNameChangesUseCase) {
                showLoading(false)
                onSuccess { reloadList() }
                onError(false) { logError(it) }
            }
        }
    }

    private fun subscribeFinesOrdersOffers() {
        // Each emission replaces the fines data and sets expanded before reloadList, because every
        // builder reads these fields. Errors are only logged.
        interact(subscribeFinesOrdersOffersUseCase, fineTabItem) {
            showLoading(false)
            showError(false)
            onSuccess { result ->
                finesData = result.finesData
                expanded = true
                pendingCount = result.pendingCount
                paymentAvailable = result.isPaymentAvailable
                updateLastResult(result.isCached)
                setContextOffer(result.contextOffer)
                reloadList()
            }
            onError(false) { logError(it) }
        }
    }

    private fun subscribeWidget() {
        subscribeObservable(finelistWidgetModel.subscribeToModel(), object : ResultCallback<FineListWidgetModel.Result>() {

            override fun onResult(result: FineListWidgetModel.Result) {
                // When the transport notice is shown with offers enabled, or the widget is
                // Disabled, the result is skipped and only loading is cleared. In every other
                // case, Loading leaves the view alone, Empty, Data and Unavailable show their
                // state, and a non-network error shows the error view.
                if ((!discountState.isVisible || !offersEnabled) && result !is FineListWidgetModel.Result.Disabled) {
                    when (result) {
                        is FineListWidgetModel.Result.Loading -> return

                        is FineListWidgetModel.Result.Empty -> {
                            viewState.showWidgetEmpty()
                            return
                        }

                        is FineListWidgetModel.Result.Data -> {
                            viewState.showWidgetData(result.value)
                            return
                        }

                        is FineListWidgetModel.Result.Unavailable -> {
                            viewState.showWidgetUnavailable()
                            return
                        }

                        is FineListWidgetModel.Result.Error -> {
                            // A NetworkException does not show the widget error; it falls through
                            // and only clears the widget's loading state.
                            if (result.error !is NetworkException) {
                                viewState.showWidgetError()
                                return
                            }
                        }

                        else -> return
                    }
                }
                viewState.setWidgetLoading(false)
            }

            override fun onComplete() = Unit

            override fun onError(e: Throwable) = Unit
        })
    }

    /**
     * Builds the top block from local flags. For example, a DL tab that has only closed fines is
     * expanded with nothingToPay true, so it shows a SummaryItem when the tab's fine count is 0
     * and the offer is closed or absent, and an offer or placeholder otherwise.
     */
    private fun addHeaderItems(items: MutableList<Any>) {
        val hasDebts = finesData.fines.isNotEmpty() || finesData.orders.isNotEmpty()
        val hasPayable = finesData.hasPayableDebts
        val hasAdditional = finesData.hasAdditionalDebts && ordersEnabled
        // A missing offer counts as closed, which allows the summary row.
        val offerClosed = contextOffer?.isClosed ?: true
        val noFines = finesData.fines.isEmpty()
        val showNotice = discountState.isVisible && offersEnabled
        // True when debts exist but none are payable or additional; for example, a tab holding
        // only closed fines.
        val nothingToPay = hasDebts && !hasPayable && !hasAdditional

        val result = ArrayList<Any>()
        // Marks that a notice, summary, offer or transport-documents row was added. Skeletons and
        // top widgets do not set it, so alone they never earn the caption link.
        var hasExtraItem = false

        fun addSummaryOrOffer(list: MutableList<Any>) {
            if (fineTabItem.finesCount == 0 && offerClosed) {
                list.add(SummaryItem(finesData.summary))
                hasExtraItem = true
                trackSummaryShown()
            } else {
                list.add(buildOfferOrPlaceholder(noFines))
            }
        }

        fun addOffer(list: MutableList<Any>) {
            hasExtraItem = true
            list.add(buildOfferOrPlaceholder(noFines))
        }

        fun addSkeletons(list: MutableList<Any>) {
            repeat(5) { list.add(SkeletonItem()) }
        }

        fun addTransportDocuments(list: MutableList<Any>) {
            // Sends the empty-state analytics every time this row is built.
            trackEmptyState(pendingCount)
            list.add(TransportDocumentsItem(fineTabItem.id))
            hasExtraItem = true
        }

        result.addAll(topWidgets())
        if (showNotice) {
            // Sent on every rebuild while the notice is visible and offers are enabled, not only
            // the first time.
            analyticsManager.sendEvent(2131952290)
            hasExtraItem = true
            result.add(TransportRegistrationItem(discountState.transportId))
        }

        // CAR and DL tabs show skeletons until the first result. A CAR tab with vehicle id 0 shows
        // the transport documents row. ALL and INN never show skeletons.
        when (fineTabItem.type) {
            FineTabItem.Type.CAR -> {
                if (!expanded) {
                    addSkeletons(result)
                } else if (fineTabItem.vehicleId == 0L) {
                    addTransportDocuments(result)
                } else if (nothingToPay || !hasDebts) {
                    addOffer(result)
                }
            }

            FineTabItem.Type.ALL -> {
                if (nothingToPay) {
                    addSummaryOrOffer(result)
                } else if (!hasDebts) {
                    addOffer(result)
                }
            }

            FineTabItem.Type.DL -> {
                if (!expanded) {
                    addSkeletons(result)
                } else if (nothingToPay || !hasDebts) {
                    addSummaryOrOffer(result)
                }
            }

            FineTabItem.Type.INN -> {
                if (nothingToPay || !hasDebts) {
                    addOffer(result)
                }
            }
        }

        // The caption link is appended only when a content row was added, numbering is on and data
        // has arrived; the resource depends on the tab type.
        if (result.isNotEmpty() && hasExtraItem && numberingEnabled && expanded) {
            val res =
                when (fineTabItem.type) {
                    FineTabItem.Type.CAR -> 2131952298
                    FineTabItem.Type.ALL -> 2131952297
                    FineTabItem.Type.DL -> 2131952299
                    FineTabItem.Type.INN -> 2131952300
                }
            result.add(EventLinkItem(res))
        }
        items.addAll(result)
    }

    private fun addClosedDebts(items: MutableList<Any>) {
        val fines = finesData.closedFines
        val orders = finesData.closedOrders

        // The header count covers closed fines and closed orders together; fines are listed before
        // orders.
        val total = fines.size + orders.size
        if (total > 0) {
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952887, total),
                    backgroundColor = android.R.color.transparent,
                ),
            )
            for (fine in fines) {
                items.add(
                    ClosedFineItem.create(context, fine, fineTabItem.isNew(fine.updatedAt ?: fine.createdAt ?: 0L)),
                )
            }
            for (order in orders) {
                items.add(
                    ClosedOrderItem.create(context, order, fineTabItem.isNew(order.updatedAt ?: order.createdAt ?: 0L)),
                )
            }
        }
    }

    private fun addProcessingDebts(items: MutableList<Any>) {
        val total = finesData.processingFines.size + finesData.processingOrders.size
        if (total > 0) {
            // Banner widgets for this section go above its header, as in the other sections.
            items.addAll(processingWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952888, total),
                    backgroundColor = android.R.color.transparent,
                ),
            )
            for (fine in finesData.processingFines) {
                items.add(
                    SimpleFineItem.create(context, fine, fineTabItem.isNew(fine.updatedAt ?: fine.createdAt ?: 0L)),
                )
            }
            for (order in finesData.processingOrders) {
                items.add(
                    SimpleOrderItem.create(context, order, fineTabItem.isNew(order.updatedAt ?: order.createdAt ?: 0L)),
                )
            }
        }
    }

    private fun addAwaitingFines(items: MutableList<Any>) {
        if (finesData.awaitingFines.isNotEmpty()) {
            items.addAll(awaitingWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952896, finesData.awaitingFines.size),
                    backgroundColor = android.R.color.transparent,
                ),
            )
            for (fine in finesData.awaitingFines) {
                items.add(
                    AwaitingFineItem.create(context, fine, fineTabItem.isNew(fine.updatedAt ?: fine.createdAt ?: 0L)),
                )
            }
        }
    }

    private fun addActiveFines(items: MutableList<Any>) {
        // Active and discounted fines are shown together. With orders enabled, 2 active, 1
        // discounted and 3 additional fines give a header count of 6, with the 3 additional rows
        // listed first; with orders disabled the count is 3 and the additional rows are left out.
        val fines = finesData.activeFines + finesData.discountedFines

        // The section also appears when only additional fines exist, but only with orders enabled.
        if (fines.isNotEmpty() ||
            (
                finesData.additionalFines.isNotEmpty() &&
                    ordersEnabled
            )
        ) {
            val total =
                fines.size +
                    (
                        if (ordersEnabled) {
                            finesData.additionalFines.size
                        } else {
                            0
                        }
                    )

            items.addAll(activeFinesWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952889, total),
                    backgroundColor = android.R.color.transparent,
                ),
            )

            if (ordersEnabled) {
                val additionalRows =
                    finesData.additionalFines.map {
                        AdditionalFineCardItem.create(context, it, fineTabItem.isNew(it.updatedAt ?: it.createdAt ?: 0L))
                    }
                // Additional and regular rows each go through withDividers on their own, so the
                // two groups are joined without any extra handling between them.
                items.addAll(elements = withDividers(additionalRows, DividerItem()))
            }

            val rows =
                fines.map {
                    FineCardItem.create(context, it, fineTabItem.isNew(it.updatedAt ?: it.createdAt ?: 0L))
                }
            items.addAll(elements = withDividers(rows, DividerItem()))

            // Active sections end with the caption link; the paid sections below use the footer
            // resource instead.
            if (numberingEnabled) {
                items.add(
                    element = EventLinkItem(getTabCaptionRes()),
                )
            }
        }
    }

    private fun addActiveOrders(items: MutableList<Any>) {
        // Same shape as the active fines section: additional orders count and show only with
        // orders enabled, and the header gets an extra text color resource.
        if (finesData.activeOrders.isNotEmpty() ||
            (
                finesData.additionalOrders.isNotEmpty() &&
                    ordersEnabled
            )
        ) {
            items.addAll(elements = activeOrdersWidgets())
            val total =
                finesData.activeOrders.size +
                    (
                        if (ordersEnabled) {
                            finesData.additionalOrders.size
                        } else {
                            0
                        }
                    )
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131953260, total),
                    textColor = 2131099691,
                    backgroundColor = android.R.color.transparent,
                ),
            )

            if (ordersEnabled) {
                val additionalRows =
                    finesData.additionalOrders.map {
                        AdditionalOrderCardItem.create(context, it, fineTabItem.isNew(it.updatedAt ?: it.createdAt ?: 0L))
                    }
                items.addAll(elements = withDividers(additionalRows, DividerItem()))
            }

            val rows =
                finesData.activeOrders.map {
                    OrderCardItem.create(context, it, fineTabItem.isNew(it.updatedAt ?: it.createdAt ?: 0L))
                }
            items.addAll(elements = withDividers(rows, DividerItem()))

            if (numberingEnabled) {
                items.add(
                    element = EventLinkItem(getTabCaptionRes()),
                )
            }
        }
    }

    private fun addOtherActiveFines(items: MutableList<Any>) {
        // Other active fines have no additional group, so the header count is just their size.
        if (finesData.otherActiveFines.isNotEmpty()) {
            items.addAll(otherActiveFinesWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952890, finesData.otherActiveFines.size),
                    textColor = 2131099691,
                    backgroundColor = android.R.color.transparent,
                ),
            )
            val rows =
                finesData.otherActiveFines.map {
                    FineCardItem.create(context, it, fineTabItem.isNew(it.updatedAt ?: it.createdAt ?: 0L))
                }
            items.addAll(elements = withDividers(rows, DividerItem()))

            if (numberingEnabled) {
                items.add(
                    element = EventLinkItem(getTabCaptionRes()),
                )
            }
        }
    }

    /**
     * Paid fines use plain rows without dividers, followed by the footer link when numbering is
     * on.
     */
    private fun addPaidFines(items: MutableList<Any>) {
        if (finesData.paidFines.isNotEmpty()) {
            items.addAll(paidFinesWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131952891, finesData.paidFines.size),
                    backgroundColor = android.R.color.transparent,
                ),
            )
            for (fine in finesData.paidFines) {
                items.add(
                    SimpleFineItem.create(context, fine, fineTabItem.isNew(fine.updatedAt ?: fine.createdAt ?: 0L)),
                )
            }

            if (numberingEnabled) {
                items.add(
                    element = EventLinkItem(getTabFooterRes()),
                )
            }
        }
    }

    /**
     * Paid orders mirror the paid fines section, including the footer link.
     */
    private fun addPaidOrders(items: MutableList<Any>) {
        if (finesData.paidOrders.isNotEmpty()) {
            items.addAll(elements = paidOrdersWidgets())
            items.add(
                element =
                SectionHeaderItem(
                    title = resources.getString(2131953261, finesData.paidOrders.size),
                    backgroundColor = android.R.color.transparent,
                ),
            )
            for (order in finesData.paidOrders) {
                items.add(
                    SimpleOrderItem.create(context, order, fineTabItem.isNew(order.updatedAt ?: order.createdAt ?: 0L)),
                )
            }

            if (numberingEnabled) {
                items.add(
                    element = EventLinkItem(getTabFooterRes()),
                )
            }
        }
    }

    /**
     * Exhaustive over the four tab types, so adding a type makes this a compile error until it is
     * mapped; the same holds for the footer mapping below.
     */
    private fun getTabCaptionRes(): Int =
        when (fineTabItem.type) {
            FineTabItem.Type.CAR -> 2131952294
            FineTabItem.Type.ALL -> 2131952293
            FineTabItem.Type.DL -> 2131952295
            FineTabItem.Type.INN -> 2131952296
        }

    private fun getTabFooterRes(): Int =
        when (fineTabItem.type) {
            FineTabItem.Type.CAR -> 2131952302
            FineTabItem.Type.ALL -> 2131952301
            FineTabItem.Type.DL -> 2131952303
            FineTabItem.Type.INN -> 2131952304
        }

    private fun trackEmptyState(pendingCount: Int) {
        // The label shows whether any pending items were reported when the empty state appeared.
        val valueString = resources.getString(
            if (pendingCount > 0) 2131952287 else 2131952288,
        )
        analyticsManager.sendEvent(
            2131952306,
            mapOf(
                "category" to AnalyticsManager.AnalyticsCategory.FINES.value,
                "label" to valueString,
            ),
        )
    }

    private fun trackSummaryShown() {
        analyticsManager.sendEvent(
            2131952306,
            mapOf(
                "category" to AnalyticsManager.AnalyticsCategory.FINES.value,
                "label" to resources.getString(2131952286),
            ),
        )
    }

    /**
     * The offer id is always sent and the link only when it is non-null; trackOfferShown builds
     * the same extras under a fixed event.
     */
    private fun trackOfferClick(
        event: Int,
        id: Long,
        link: String?,
    ) {
        val extras =
            mutableMapOf<String, Any>()
                .apply {
                    put(
                        key = resources.getString(2131952359),
                        value = id,
                    )

                    link?.let { put(resources.getString(2131952161), it) }
                }

        analyticsManager.sendEvent(event, extras)
    }

    private fun trackOfferShown(
        id: Long,
        link: String?,
    ) {
        val extras =
            mutableMapOf<String, Any>()
                .apply {
                    put(
                        key = resources.getString(2131952359),
                        value = id,
                    )

                    link?.let { put(resources.getString(2131952161), it) }
                }

        analyticsManager.sendEvent(2131952291, extras)
    }

    private fun collectPaymentIds(): Pair<List<Any>, List<Any>> {
        // Additional fine and order ids are included only with orders enabled.
        val additionalFineIds =
            if (ordersEnabled) finesData.additionalFines.map { it.id } else emptyList()
        val additionalOrderIds =
            if (ordersEnabled) finesData.additionalOrders.map { it.id } else emptyList()

        // Payment uses payableFines rather than the displayed active and discounted fines. For
        // example, 2 payable fines and 1 additional fine, with orders on, give 3 fine ids.
        val fineIds = finesData.payableFines.map { it.id } + additionalFineIds
        val orderIds = finesData.activeOrders.map { it.id } + additionalOrderIds
        return Pair(fineIds, orderIds)
    }

    private fun handlePaymentSelected(paymentType: PaymentType) {
        trackPaymentSelected(paymentType)
        val (collectionFineIds, ordersIds) = collectPaymentIds()

        // The flow flag chooses the screen: the prepay list gets the tab type and vehicle id, and
        // the prepay activity gets DebtType.FINE and button text for the payment type, even when
        // order ids are included.
        if (paymentFlowEnabled) {
            navigator.coreScreens.openPrepayList(
                collectionFineIds,
                ordersIds,
                paymentType,
                fineTabItem.type,
                fineTabItem.vehicleId,
                stringProvider.getString(2131952306),
            )
        } else {
            navigator.coreScreens.openPrepayActivity(
                DebtType.FINE,
                collectionFineIds,
                ordersIds,
                emptyList<Any>(),
                paymentType,
                stringProvider.getString(2131952306),
                stringProvider.getString(buttonTextRes(paymentType)),
                null,
                false,
                null,
            )
        }
    }

    private fun trackPaymentSelected(paymentType: PaymentType) {
        analyticsManager.sendEvent(2131952428, mapOf("label" to paymentType.analyticsName()))
    }

    private fun openFineDetails(fineId: Long) {
        navigator.documentScreens.openOffence(fineId, OffenceType.FINE)
    }

    private fun openOrderDetails(orderId: Long) {
        navigator.documentScreens.openOffence(orderId, OffenceType.ORDER)
    }

    /**
     * Each section helper asks getWidgetItems for its banner ids; a section with no matching
     * banner gets no widget rows.
     */
    private fun topWidgets(): List<Any> = getWidgetItems(10104)

    private fun otherActiveFinesWidgets(): List<Any> = getWidgetItems(10105)

    private fun activeFinesWidgets(): List<Any> = getWidgetItems(10106)

    /**
     * Any of three ids can supply the paid fines widget; the first matching banner in load order
     * wins.
     */
    private fun paidFinesWidgets(): List<Any> = getWidgetItems(10107, 10108, 10109)

    private fun processingWidgets(): List<Any> = getWidgetItems(10112)

    private fun activeOrdersWidgets(): List<Any> = getWidgetItems(10113)

    private fun paidOrdersWidgets(): List<Any> = getWidgetItems(10114)

    private fun awaitingWidgets(): List<Any> = getWidgetItems(10115)

    /**
     * For example, a matching banner with rows a and b gives [space, a, b, space]; no match or an
     * empty banner gives an empty list.
     */
    private fun getWidgetItems(vararg types: Int): List<Any> {
        val widget = banners.firstOrNull { it.id in types }

        val items = widget?.items ?: emptyList()

        // Banner widgets are framed by spacers above and below
        return mutableListOf<Any>().apply {
            if (items.isNotEmpty()) {
                add(SpaceItem(2131166548))
                addAll(items)
                add(SpaceItem(2131166548))
            }
        }.toList()
    }

    /**
     * Only decides whether tab analytics are sent: CAR and DL wait until data has arrived, ALL
     * always sends and INN never does.
     */
    private fun openTabSettings() {
        when (fineTabItem.type) {
            FineTabItem.Type.CAR,
            FineTabItem.Type.DL,
            -> if (!expanded) return

            FineTabItem.Type.ALL -> Unit

            FineTabItem.Type.INN -> return
        }

        trackFinesAnalytics()
    }

    private fun trackFinesAnalytics() {
        // The count covers all payable fines and active orders, while payable counts only those
        // whose own isPayable flag is true; total sums amountToPay over the same items.
        val totalCount = finesData.payableFines.size + finesData.activeOrders.size
        val payable =
            finesData.payableFines.count { it.isPayable } + finesData.activeOrders.count { it.isPayable }

        val total =
            finesData.payableFines.sumOf { it.amountToPay } +
                finesData.activeOrders.sumOf { it.amountToPay }

        val tab =
            resources.getString(
                when (fineTabItem.type) {
                    FineTabItem.Type.CAR -> 2131952317
                    FineTabItem.Type.ALL -> 2131952314
                    FineTabItem.Type.DL -> 2131952315
                    FineTabItem.Type.INN -> 2131952316
                },
            )

        val params =
            mutableMapOf<String, Any>(
                "category" to AnalyticsManager.AnalyticsCategory.FINES.value,
                resources.getString(2131952313) to tab,
                resources.getString(2131952312) to totalCount,
                resources.getString(2131952311) to total,
                resources.getString(2131952310) to payable,
                resources.getString(2131952309) to (lastResult ?: false),
            ).apply {
                // Only CAR and DL tabs add the document number.
                when (fineTabItem.type) {
                    FineTabItem.Type.CAR,
                    FineTabItem.Type.DL,
                    ->
                        put(
                            key = resources.getString(2131952318),
                            value = fineTabItem.documentNumber,
                        )

                    else -> Unit
                }
            }

        analyticsManager.sendEvent(2131952307, params)
    }

    private fun subscribeAppRated() {
        // Every emission of the rated preference starts a sync; the subscription is added to
        // disposables, so it ends with the presenter.
        applySchedulers(preferencesManager.observe("sp_key_app_is_rated"))
            .subscribe(
                { sync() },
                { logError(it) },
            )
            .addTo(disposables)
    }

    private fun scheduleAppRateCheck(): Any {
        // The rate item is returned right away, and the shown-time stamp is saved 3 seconds later,
        // once for every rate item built.
        Completable.complete()
            .delay(3L, TimeUnit.SECONDS)
            .subscribe({ saveRateTimestamp() }) { logError(it) }
            .addTo(disposables)
        return AppRateItem()
    }

    private fun saveRateTimestamp() {
        AppFlags.lastShownTime = System.currentTimeMillis()
    }

    private fun buildOfferOrPlaceholder(isEmpty: Boolean): Any {
        // Shows the rate prompt when the time check passes, the tab is the all tab (or the only
        // tab) and the app is not rated. Otherwise an open offer wins; a closed or unparsable
        // offer gives EmptyOfferItem, and with no offer a rated app gets EmptyOfferItem while an
        // unrated one still gets the rate prompt.
        val isTimePassed = DateParser.isTimePassed(AppFlags.lastShownTime)
        val isAllTab =
            fineTabItem.id == FineTabItem.Type.ALL.value.toLong() ||
                tabsSize == 1
        if (!isTimePassed || !isAllTab || AppFlags.isRated) {
            val offer = contextOffer
            if (offer != null) {
                // Offer-shown analytics are sent only when a real offer row is built, so they
                // repeat on each rebuild that shows it.
                val item = buildOffer(offer, isEmpty) ?: return EmptyOfferItem()
                trackOfferShown(item.id, item.link)
                return item
            }
            if (AppFlags.isRated) {
                return EmptyOfferItem()
            }
        }
        return scheduleAppRateCheck()
    }

    /**
     * Returns null for a null or closed offer, and when color parsing or construction throws; the
     * exception is logged and the caller falls back to EmptyOfferItem.
     */
    private fun buildOffer(
        offer: ContextOffer?,
        isEmpty: Boolean,
    ): ContextOfferItem? {
        var item: ContextOfferItem? = null
        if (offer != null) {
            try {
                if (offer.isClosed) {
                    return null
                }
                val titleColor = ColorParser.parse(offer.title?.color)
                val subtitleColor = ColorParser.parse(offer.subtitle?.color)
                val buttonColor = ColorParser.parse(offer.button?.color)
                val buttonTextColor = ColorParser.parse(offer.button?.text?.color)
                item =
                    ContextOfferItem(
                        isEmpty,
                        offer.id,
                        offer.title?.text,
                        titleColor,
                        offer.subtitle?.text,
                        subtitleColor,
                        offer.image,
                        offer.link,
                        offer.button?.text?.text,
                        buttonColor,
                        buttonTextColor,
                        offer.button?.link,
                    )
            } catch (e: Exception) {
                logError(e)
            }
        }
        return item
    }

    /**
     * Pairs a rebuilt list with the diff from the list it replaces, so reloadList applies them
     * together.
     */
    private data class Fines(
        val items: List<Any>,
        val diffResult: DiffUtil.DiffResult,
    )

    private fun updateTotals(updateSum: Boolean) {
        /**
         * With orders on, 2 payable fines and 1 additional order give a count of 3, and the plural
         * description uses that count.
         */
        val allFines = finesData.payableFines + if (ordersEnabled) finesData.additionalFines else emptyList()
        val allOrders = finesData.activeOrders + if (ordersEnabled) finesData.additionalOrders else emptyList()
        val totalCount = allFines.size + allOrders.size
        val description = resources.getQuantityString(2131820547, totalCount, totalCount)

        /**
         * The sum and totalSum update only in the warn-payment case; in the old view the button
         * text is set on every call, but the debt count shows only with the sum.
         */
        if (updateSum) {
            val sum = allFines.sumOf { it.amountToPay } + allOrders.sumOf { it.amountToPay }
            totalSum = sum
            val formatted = formatMoney(sum, context)
            if (newViewEnabled) {
                viewState.showTotalNew(formatted, resources.getString(2131952932, description))
            } else {
                viewState.showTotal(formatted)
            }
        }
        if (!newViewEnabled) {
            viewState.setPayButtonText(resources.getString(2131953306))
            if (updateSum) {
                viewState.showDebtsCount(description)
            }
        }
    }
}
