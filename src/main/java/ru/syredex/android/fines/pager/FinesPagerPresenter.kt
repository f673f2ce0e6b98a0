/*
 * Drives the fines pager screen: on first attach it reads feature flags, then pushes tabs,
 * counters, promo and dialog state to the view and subscribes to several model streams. Tab data
 * flows from finesModel.getTabs() through loadTabs(), which runs again whenever the sync flag, tab
 * count or COUNT_FINES event stream emits, so the view gets a fresh tab list and the stored
 * selected tab each time. Each bonus sync result is kept in lastSyncResult, and a later retry tap
 * uses it to choose between opening a link and retrying. Boolean state set through the public
 * setters gates the profile check, the promo hint and the review prompt. User actions go through
 * navigator to the adding, tax and webview screens.
 */
package ru.syredex.android.fines.pager

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsManager
import bonussync.BonusesSyncModel
import bonussync.BonusesSyncModel.BonusesSyncResult
import widget.WidgetSyncModel
import callbacks.ResultCallback
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider
import app.profile.menu.DocumentType
import app.util.AppFlags
import app.util.FlavorProvider
import app.util.getColorCompat
import extensions.logError
import features.FeatureManager
import features.UserController
import finedocuments.FineDocumentsUseCase
import finelist.FineListWidgetModel
import finesmodel.FinesModel
import finespager.FinesPagerView
import sync.FineSyncModel
import insurance.InsuranceLinkUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import app.navigation.Router
import observers.BasePresenter2
import popup.CustomPopupUseCase
import result.ApiResult.Failure as ApiFailure
import result.ApiResult.Success as ApiSuccess
import ru.syredex.android.R
import ru.syredex.android.common.managers.review.ReviewHelper
import ru.syredex.android.common.managers.review.ReviewManager
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.taxes.add.TaxDocType
import strings.StringProvider
import users.UserProfile2

/**
 * A Moxy presenter that can launch coroutines in CoroutineScopeProvider.scopeOf(this) and also use
 * the Rx helpers subscribeSingle and subscribeObservable; every UI change goes through viewState.
 */
class FinesPagerPresenter(
    private val context: Context,
    private val finesModel: FinesModel,
    private val analyticsManager: AnalyticsManager,
    private val featureManager: FeatureManager,
    private val userController: UserController,
    private val getInsuranceLinkUseCase: InsuranceLinkUseCase,
    private val getCustomPopupUseCase: CustomPopupUseCase,
    private val fineSyncModel: FineSyncModel,
    private val widgetSyncModel: WidgetSyncModel,
    private val reviewHelper: ReviewHelper,
    private val flavorProvider: FlavorProvider,
    private val finelistWidgetModel: FineListWidgetModel,
    private val bonusesSyncModel: BonusesSyncModel,
    private val stringProvider: StringProvider,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val getFineDocumentsUseCase: FineDocumentsUseCase,
    private val navigator: Router,
) : BaseCoroutineWithRxPresenter<FinesPagerView>(coroutineDispatcherProvider) {

    /**
     * Snapshots of feature flags taken once in onFirstViewAttach, so a later change in
     * featureManager is not seen by this presenter.
     */
    private var fineCountBadgeEnabled = false
    private var transportDocFeatureEnabled = false
    private var notifyCountEnabled = false
    /**
     * These four flags change only through the setters below; checkUserProfileIfNeeded,
     * showPromoIfNeeded and checkReviewPrompt read them, so at first attach they hold false unless
     * a setter ran before it.
     */
    private var tabsEnabled = false
    private var bonusesEnabled = false
    private var promoVisible = false
    /**
     * Stays null until the first sync emission, and stays null for good when notifyCountEnabled is
     * false, because the stream is then never subscribed.
     */
    private var lastSyncResult: BonusesSyncResult? = null
    /**
     * Starts on the ALL tab; loadTabs selects this id again after every reload, so a user's choice
     * survives a reload only if it was stored through setSelectedTabId.
     */
    private var selectedTabId = FineTabItem.Type.ALL.value
    private var dialogShown = false

    private val argbEvaluator = ArgbEvaluator()
    private val primaryColor = context.getColorCompat(R.color.utilitiesPrimary)
    private val accentColor = context.getColorCompat(R.color.utilitiesAccent)

    override fun onFirstViewAttach() {
        // Flags are read first because updateBonusesVisibility, subscribeBonusesSync and loadTabs,
        // called below, read these fields.
        fineCountBadgeEnabled = featureManager.isEnabled(386)
        transportDocFeatureEnabled = featureManager.isEnabled(427)
        notifyCountEnabled = featureManager.isEnabled(12006)

        // Only the alternative flavor checks saved documents, and that check may navigate away
        // from this screen.
        if (flavorProvider.isAlternativeFlavor()) {
            loadFineDocumentsState()
        }

        showFlavorState()
        updateBonusesVisibility()
        subscribeSyncFlag()
        subscribeTabCount()
        refreshWidgetList()
        loadTabs()
        resetSyncFlags()
        checkCustomPopup()
        updateNavigationVisibility()
        showPromoIfNeeded()
        checkUserProfileIfNeeded()
        subscribeBonusesSync()
    }

    private fun checkUserProfile() {
        // Shows the error dialog only for an authorized user whose name is null or empty; an
        // unauthorized user or a failed load changes nothing in the UI.
        subscribeSingle(
            rxSingle { userController.getUserProfile() },
            object : BasePresenter2<UserProfile2>() {
                override fun onSuccess(user: UserProfile2) {
                    if (!user.isAuthorized) return
                    if (user.name.isNullOrEmpty()) {
                        viewState.showErrorDialog()
                    }
                }

                override fun onError(e: Throwable) {
                    e.logError()
                }
            }
        )
    }

    /**
     * Turns the label resource into text and sends it as the "label" value of the categories
     * screen event.
     */
    private fun logScreenLabel(labelRes: Int) {
        analyticsManager.sendEvent(
            R.string.analytics_fines_categories_screen_name,
            mapOf("label" to context.getString(labelRes))
        )
    }

    private fun loadFineDocumentsState() {
        // The promo dialog appears before the suspend call. A non-null result with no transports,
        // licences or INNs opens TRANSPORT adding; a null result or any saved document shows the
        // feedback dialog.
        CoroutineScopeProvider.scopeOf(this).launch {
            viewState.showPromoDialog()
            val data = getFineDocumentsUseCase()
            if (data != null && data.transports.isEmpty() && data.driverLicenses.isEmpty() && data.inns.isEmpty()) {
                // Nothing added yet: go straight to adding a vehicle document.
                navigator.addingScreens.openAdding(
                    DocumentType.TRANSPORT, Bundle(),
                    false, false, null, stringProvider.getString(R.string.list_by_contract), null, true
                )
                // Called after openAdding, so the adding navigation is issued before this screen
                // closes.
                navigator.closeCurrent()
            } else {
                viewState.showFeedbackDialog()
            }
        }
    }

    private fun updateBonusesVisibility() {
        // Content visibility follows notifyCountEnabled, the same flag that decides whether
        // subscribeBonusesSync subscribes.
        viewState.setContentVisible(notifyCountEnabled)
    }

    private fun checkUserProfileIfNeeded() {
        // Both conditions must hold; with tabsEnabled still false, the default, the profile
        // request never runs.
        if (tabsEnabled && featureManager.isEnabled(344)) {
            checkUserProfile()
        }
    }

    private fun showPromoIfNeeded() {
        if (promoVisible) {
            viewState.showHintDialog()
        }
    }

    /**
     * Sends the same event and payload shape as logScreenLabel; onDocumentAdded uses it for the
     * added document's label.
     */
    private fun logLabelEvent(labelRes: Int) {
        analyticsManager.sendEvent(
            R.string.analytics_fines_categories_screen_name,
            mapOf("label" to context.getString(labelRes))
        )
    }

    private fun showFlavorState() {
        // The organization button is visible only in the alternative flavor.
        viewState.setOrganizationFabVisible(flavorProvider.isAlternativeFlavor())
    }

    private fun updateNavigationVisibility() {
        // The back button is hidden while feature 212 is enabled.
        viewState.setBackButtonVisible(!featureManager.isEnabled(212))
    }

    private fun subscribeBonusesSync() {
        if (!notifyCountEnabled) {
            return
        }
        subscribeObservable(
            observable = bonusesSyncModel.observeSync(),
            callback = object : ResultCallback<BonusesSyncResult>() {
                override fun onNext(result: BonusesSyncResult) {
                    lastSyncResult = result
                    // Loading and NotStarted show a shimmer. Success sends an event whose map key
                    // is the source string and whose value is the title, then shows that title.
                    // Error shows a placeholder.
                    when (result) {
                        is BonusesSyncResult.Loading, is BonusesSyncResult.NotStarted ->
                            viewState.showCountShimmer()
                        is BonusesSyncResult.Success -> {
                            val source = stringProvider.getString(R.string.source_analytics)
                            analyticsManager.sendEvent(
                                R.string.analytics_bonus_success_sync_name,
                                mapOf(source to result.info.title)
                            )
                            viewState.showFinesCount(result.info.title)
                        }
                        is BonusesSyncResult.Error -> viewState.showCountPlaceholder()
                    }
                }

                // Completion and errors are ignored, so after an error the view keeps whatever it
                // last showed.
                override fun onComplete() = Unit

                override fun onError(e: Throwable) = Unit
            }
        )
    }

    private fun subscribeTabCount() {
        // The emitted Int is never read; each emission only reruns loadTabs.
        if (featureManager.isEnabled(319)) {
            subscribeObservable(
                observable = finesModel.observeTabCount(),
                callback = object : ResultCallback<Int>() {
                    override fun onNext(result: Int) {
                        loadTabs()
                    }

                    override fun onComplete() = Unit

                    override fun onError(t: Throwable) {
                        (t as java.lang.Throwable).printStackTrace()
                    }
                }
            )
        }
    }

    private fun subscribeSyncFlag() {
        subscribeObservable(
            observable = finesModel.observeSyncFlag(),
            callback = object : ResultCallback<Boolean>() {
                // Every emission reloads tabs; only true also starts fine and widget sync.
                override fun onNext(result: Boolean) {
                    loadTabs()
                    if (result) {
                        fineSyncModel.sync()
                        widgetSyncModel.sync()
                    }
                }

                override fun onComplete() = Unit

                override fun onError(t: Throwable) {
                    (t as java.lang.Throwable).printStackTrace()
                }
            }
        )
    }

    private fun refreshWidgetList() {
        finelistWidgetModel.update()
    }

    fun onActionSelected(actionId: Int) {
        // The shimmer starts for any actionId, including an id that matches no branch below.
        viewState.startShimmer()

        val source = stringProvider.getString(R.string.source_profile)

        when (actionId) {
            R.id.actionDrivingLicense -> {
                logScreenLabel(R.string.analytics_dl)
                navigator.addingScreens.openAdding(
                    DocumentType.DL, Bundle(), false, false, null, source, null, false
                )
            }
            R.id.actionTax -> {
                logScreenLabel(R.string.analytics_tax)
                navigator.addingFlow.openTaxList()
            }
            R.id.actionOrganization -> {
                logScreenLabel(R.string.analytics_organization)
                navigator.addingScreens.openAdding(
                    DocumentType.ORGANIZATION, Bundle(), false, false, null, source, null, false
                )
            }
            R.id.actionVehicleCert -> {
                logScreenLabel(R.string.analytics_str)
                // Unlike the other actions, which pass false, the vehicle certificate flow passes
                // transportDocFeatureEnabled as the last argument.
                navigator.addingScreens.openAdding(
                    DocumentType.TRANSPORT, Bundle(), false, false, null, source, null,
                    transportDocFeatureEnabled
                )
            }
        }
    }

    fun onHelpClick() {
        analyticsManager.sendEvent(R.string.analytics_fines_categories_help_screen_name)
        navigator.coreScreens.openWebview(stringProvider.getString(R.string.fines_help_link))
    }

    fun checkCustomPopup() {
        CoroutineScopeProvider.scopeOf(this).launch {
            // A failure is only logged; a success shows the popup data in a bottom dialog.
            when (val result = getCustomPopupUseCase.getPopup(Screen.FINE_LIST)) {
                is ApiFailure -> (result.error as Exception).logError()
                is ApiSuccess -> viewState.showBottomDialog(result.data)
            }
        }
    }

    fun getSelectedTabIdValue(): Long = selectedTabId

    fun loadTabs() {
        // Sets the tabs first, then the empty-view state, then the selection, so selectTabById
        // works on the new list; for example, three tabs lead to updateEmptyViews(3,
        // transportDocFeatureEnabled).
        subscribeSingle(
            finesModel.getTabs(),
            object : BasePresenter2<List<FineTabItem>>() {
                override fun onSuccess(fineTabItems: List<FineTabItem>) {
                    viewState.setTabs(fineTabItems, fineCountBadgeEnabled)
                    viewState.updateEmptyViews(fineTabItems.size, transportDocFeatureEnabled)
                    viewState.selectTabById(getSelectedTabIdValue())
                }

                override fun onError(t: Throwable) {
                    (t as java.lang.Throwable).printStackTrace()
                }
            }
        )
    }

    fun onDocumentAdded(result: ProfilePresenter.AddingResult) {
        val source = stringProvider.getString(R.string.source_profile)
        // Any type outside these six throws IllegalArgumentException before logLabelEvent, so no
        // analytics event is sent for it.
        when (result.toDocumentType()) {
            DocumentType.TRANSPORT,
            DocumentType.DL,
            DocumentType.ORGANIZATION -> navigator.addingScreens.openAdding(
                result.toDocumentType(), Bundle(), false, false, null, source, null, false
            )
            DocumentType.INN -> navigator.addingFlow.openAddingTaxDocs(TaxDocType.INN)
            DocumentType.PASSPORT -> navigator.addingFlow.openAddingTaxDocs(TaxDocType.PASSPORT)
            DocumentType.SNILS -> navigator.addingFlow.openAddingTaxDocs(TaxDocType.SNILS)
            else -> throw IllegalArgumentException("Unsupported DocumentType")
        }

        logLabelEvent(result.getLabelRes())
    }

    fun onSyncResultRetry() {
        // A null result, before any emission, reaches the else branch and does nothing, just like
        // Loading and NotStarted.
        val result = lastSyncResult
        if (result is BonusesSyncResult.Loading || result is BonusesSyncResult.NotStarted) return

        when (result) {
            is BonusesSyncResult.Success -> {
                val source = stringProvider.getString(R.string.source_analytics)
                analyticsManager.sendEvent(
                    R.string.analytics_bonus_fail_sync_name,
                    mapOf(source to result.info.title)
                )
                // A successful sync opens the link from the result info in a webview after the
                // event is sent.
                navigator.coreScreens.openWebview(result.info.link)
            }
            is BonusesSyncResult.Error -> bonusesSyncModel.retrySync()
            else -> Unit
        }
    }

    fun onRefreshRequested() {
        viewState.scrollCurrentListToTop()
    }

    fun setDialogShown(value: Boolean) {
        dialogShown = value
    }

    fun setTabsEnabled(value: Boolean) {
        tabsEnabled = value
    }

    fun setBonusesEnabled(value: Boolean) {
        bonusesEnabled = value
    }

    fun setPromoVisible(value: Boolean) {
        promoVisible = value
    }

    fun setSelectedTabId(value: Long) {
        selectedTabId = value
    }

    fun checkReviewPrompt() {
        // A review is requested only when all five conditions hold: a review is available,
        // AppFlags does not disable it, no dialog was shown, and tabs and bonuses are both off.
        // Example: with dialogShown true, the else branch clears it, so the next call can request
        // a review if the other conditions still hold.
        if (reviewHelper.isReviewAvailable() && !AppFlags.isReviewDisabled() &&
            !dialogShown && !tabsEnabled && !bonusesEnabled
        ) {
            CoroutineScopeProvider.scopeOf(this).launch {
                val result = reviewHelper.requestReview(ReviewManager.Source.FINES)

                // A ReviewFailed result and a logged failure both leave the screen unchanged.
                when (result) {
                    is ApiFailure -> (result.error as Exception).logError()
                    is ApiSuccess -> when (val reviewResult = result.data) {
                        is Result.ReviewSuccess -> viewState.showReviewDialog(reviewResult)
                        is Result.ReviewFailed -> Unit
                    }
                }
            }
        } else {
            // The flag suppresses only one check.
            dialogShown = false
        }
    }

    fun resetSyncFlags() {
        // Marks both sync models inactive; first attach calls this after the sync flag
        // subscription is set up.
        fineSyncModel.setActive(false)
        widgetSyncModel.setActive(false)
    }

    fun subscribeFineCountUpdates() {
        // Does not subscribe while finesModel.hasEventSubscription() returns true. Of the strings
        // on the COUNT_FINES stream, only "NOTIFY_LIST" reloads tabs; any other value is ignored.
        if (!finesModel.hasEventSubscription()) {
            subscribeObservable(
                observable = finesModel.observeEvent("COUNT_FINES"),
                callback = object : ResultCallback<String>() {
                    override fun onNext(result: String) {
                        if (result == "NOTIFY_LIST") {
                            loadTabs()
                        }
                    }

                    override fun onComplete() = Unit

                    override fun onError(t: Throwable) {
                        (t as java.lang.Throwable).printStackTrace()
                    }
                }
            )
        }
    }
}
