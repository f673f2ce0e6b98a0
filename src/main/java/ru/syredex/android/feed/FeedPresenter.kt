package ru.syredex.android.feed

import android.net.Uri
import android.os.Bundle
import api.ApiService
import app.profile.menu.DocumentType
import feed.ui.FeedView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.osago.policy.add.AddOsagoPolicyRequest
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.top.ProfilePresenter
import result.ApiResult
import result.orThrow
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder
import support2.NotificationsRepository
import util.isAppDeepLinkUri
import util.isExternalOpenType
import util.isInternalOpenType
import widget.WidgetItem

/**
 * The feed, the main screen's first tab: the widgets that the server makes for the user (each row's
 * button opens a link or runs an action), the support counter, and the notifications indicator.
 * The OSAGO widget offers the policy that the server found for the user's car (picked first where
 * there are several) to add to it, or opens its link where none was found.
 */
class FeedPresenter(
    private val api: ApiService,
    private val notificationsRepository: NotificationsRepository,
    private val errorText: String,
    private val emptyText: String,
) : BasePresenter<FeedView>(), SupportPresenterConnectorHolder {

    override lateinit var supportPresenterConnector: SupportPresenterConnector

    private var widgets: List<WidgetItem> = emptyList()
    private var loaded = false
    private var loading = false
    private var space: String? = null
    private var badgeShown = false
    private val shownWidgetIds = linkedSetOf<String>()
    private var selectedPlate: String? = null
    private var policyLink: String? = null

    /** The policy that the policy dialog offers, with its car's plate. */
    private var foundPolicy: Pair<String, PolicyStatusItem>? = null

    /** The space of widgets that the screen shows (its argument "arg_space"); none means the whole feed. */
    fun applyArguments(arguments: Bundle) {
        space = arguments.getString(ARG_SPACE)
    }

    override fun onFirstViewAttach() {
        viewState.setTitleVisible(true)
        viewState.setFilterVisible(false)
        viewState.setNavItemVisible(true)
        viewState.setSupportIconVisible(false)
        viewState.showShimmer()
        loadSupportCount()
    }

    /** Loads the widgets once; [force] loads them again (pull to refresh, a result of another screen). */
    fun loadWidgets(force: Boolean) {
        if (loading || (loaded && !force)) return
        loading = true
        if (widgets.isEmpty()) viewState.setLoadingState(true) else viewState.setRefreshing(true)
        presenterScope.launch {
            val result = api.getWidgetsByScreen(SCREEN, space)
            loading = false
            when (result) {
                is ApiResult.Success -> onWidgetsLoaded(result.data.widgets)
                is ApiResult.Failure -> onWidgetsFailed(result.error)
            }
        }
    }

    private fun onWidgetsLoaded(items: List<WidgetItem>) {
        loaded = true
        widgets = items
        if (items.isEmpty()) {
            viewState.showEmptyState(R.drawable.feed_empty, emptyText, false)
            return
        }
        viewState.submitWidgets(items)
        viewState.setLoadingState(false)
        viewState.finishLoading()
    }

    private fun onWidgetsFailed(error: Exception) {
        if (widgets.isNotEmpty()) {
            viewState.setRefreshing(false)
            return
        }
        showError(error)
    }

    /**
     * The feed's error: the failure's message (or the plain one), with its retry that loads the
     * widgets again. Rx's blocking calls wrap a server's refusal, so their callers hand on its cause.
     */
    private fun showError(error: Throwable) = viewState.showEmptyState(R.drawable.feed_error, error.message ?: errorText, false)

    fun onRefresh() = loadWidgets(force = true)

    /** A tapped row: its button's link, or its action. */
    fun clickItem(item: Any) {
        val button = (item as? WidgetItem)?.button ?: return
        val url = button.url
        when {
            button.action == ACTION_POLICY -> onPolicyWidgetClick(url)
            !url.isNullOrBlank() -> openUrl(url)
            button.action == ACTION_FEEDBACK -> viewState.showFeedbackDialog()
            button.action == ACTION_ADD_CAR -> viewState.showAddCarDialog()
            button.action == ACTION_PROFILE -> viewState.openProfileMenu()
            button.action == ACTION_SUPPORT -> onSupportClick()
            button.action?.startsWith(ACTION_ADD_DOCUMENT) == true ->
                DocumentType.entries.firstOrNull { it.value == button.action.orEmpty().removePrefix(ACTION_ADD_DOCUMENT) }
                    ?.let(viewState::openAddDocument)
        }
    }

    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        when {
            uri.isAppDeepLinkUri() -> viewState.openDeepLink(url)
            uri.isExternalOpenType() -> viewState.openUrlInBrowser(url)
            uri.isInternalOpenType() -> viewState.openFullscreenWeb(url)
            else -> viewState.openLink(url)
        }
    }

    /** The rows now on screen: each widget counts as shown once. */
    fun onVisibleWidgetsChanged(positions: List<Int>) {
        positions.mapNotNull { widgets.getOrNull(it)?.id }.filter { it.isNotEmpty() }.forEach { shownWidgetIds.add(it) }
    }

    /** The ids of the widgets that were on screen, in the order they first showed. */
    val shownWidgets: Set<String> get() = shownWidgetIds

    /** The tab shows again: the notifications count may have changed. */
    fun onScreenShown() = loadNotificationsCount()

    /** The notifications screen closed. */
    fun onNotificationsResult() {
        loadNotificationsCount()
        loadWidgets(force = true)
    }

    fun onSupportClick() = supportPresenterConnector.openSupport()

    fun onSupportCounterClick() = supportPresenterConnector.openSupport()

    /** The notifications indicator: the user's notifications open in their own screen. */
    fun onSettingsClick() = viewState.openLinkWithHandler(NOTIFICATIONS_LINK)

    /** The OSAGO widget: the policy of the user's one car, or of the car that the user picks; no car: adding one. */
    private fun onPolicyWidgetClick(link: String?) {
        policyLink = link
        presenterScope.launch {
            val plates = runCatching {
                api.getProfileList().orThrow().profiles.flatMap { api.getProfileDocs(it.id).orThrow().transports }.map { it.number + it.region }
            }.getOrElse { return@launch showError(it) }
            when (plates.size) {
                0 -> viewState.showAddCarDialog()
                1 -> showPolicy(plates.single())
                else -> viewState.showCarPicker(selectedPlate?.takeIf { it in plates } ?: plates.first(), plates)
            }
        }
    }

    /** A plate chosen in the car picker: the policy found for that car. */
    fun onVehiclePlateChosen(bundle: Bundle) {
        val plate = bundle.getString(EXTRA_VEHICLE_PLATE)
        if (plate.isNullOrEmpty()) return
        selectedPlate = plate
        showPolicy(plate)
    }

    private fun showPolicy(plate: String) {
        presenterScope.launch {
            val statuses = runCatching { withContext(Dispatchers.IO) { api.getOsagoStatuses().blockingGet().items } }.getOrElse { return@launch showError(it.cause ?: it) }
            val found = statuses.firstOrNull { it.transportKey == plate && !it.number.isNullOrEmpty() }
            foundPolicy = found?.let { plate to it }
            if (found != null) viewState.showPolicyDialog(plate, found.number.orEmpty())
            else policyLink?.takeIf { it.isNotBlank() }?.let(::openUrl)
        }
    }

    /** The policy dialog's "Add": the policy found goes to its car; the feed loads again. */
    fun onPolicyAdded() {
        val (plate, policy) = foundPolicy ?: return loadWidgets(force = true)
        foundPolicy = null
        presenterScope.launch {
            val number = policy.number.orEmpty()
            runCatching {
                withContext(Dispatchers.IO) {
                    api.addOsagoPolicy(AddOsagoPolicyRequest(plate, number.take(SERIES_LENGTH), number, policy.validTo.orEmpty())).blockingAwait()
                }
            }.onFailure { return@launch showError(it.cause ?: it) }
            loadWidgets(force = true)
        }
    }

    /** A document added from the bottom adding panel: the feed loads again from its top. */
    fun onAddingResult(result: ProfilePresenter.AddingResult) {
        loadWidgets(force = true)
        viewState.scrollToTop()
    }

    private fun loadNotificationsCount() {
        presenterScope.launch {
            val result = notificationsRepository.loadNotifications()
            if (result !is ApiResult.Success) return@launch
            val count = result.data
            when {
                !badgeShown && count > 0 -> {
                    badgeShown = true
                    viewState.showBadge(count)
                }
                badgeShown -> viewState.updateBadge(count)
            }
        }
    }

    private fun loadSupportCount() {
        presenterScope.launch {
            when (val result = api.getUserNotifications(NotificationsRepository.NotificationSection.SUPPORT.value)) {
                is ApiResult.Success -> {
                    viewState.showCount(result.data.count.toLong())
                    viewState.setSupportIconVisible(result.data.count > 0)
                }
                is ApiResult.Failure -> viewState.hideSupportProgress()
            }
        }
    }

    companion object {
        const val ARG_SPACE = "arg_space"
        const val EXTRA_VEHICLE_PLATE = "extra_vehicle_plate"
        const val SCREEN = "feed"
        const val NOTIFICATIONS_LINK = "https://finesapp.example/notifications"
        const val ACTION_FEEDBACK = "feedback"
        const val ACTION_ADD_CAR = "add_car"
        const val ACTION_PROFILE = "profile"
        const val ACTION_SUPPORT = "support"
        const val ACTION_ADD_DOCUMENT = "add_document/"
        const val ACTION_POLICY = "osago_policy"
        private const val SERIES_LENGTH = 3
    }
}
