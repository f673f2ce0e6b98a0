/*
 * Presents a web view screen and answers requests from the page loaded in it. readArguments builds
 * the target URL from the launch bundle, optionally adding credentials and query parameters, then
 * loads it and arms a 15-second timeout. The timeout shows an error state unless the page posts a
 * loaded event first. Page messages enter through handleMessage and are routed by type to sync
 * requests, postMessage actions or getResult actions, with the URI path choosing the action. Most
 * replies are Moshi JSON that pairs the request with its payload, wrapped by wrapInBridge and
 * passed to the view's evaluateJavascript.
 */
package ru.syredex.android.webview

import analytics.AnalyticsManager
import analytics.WebViewBridge
import app.util.TermsOfUseManager
import app.util.getAdditionalData
import util.handleNotificationIntent
import util.isHttpUrl
import app.util.AndroidExtensions.logMessage
import util.trackSource
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import androidx.core.net.toUri
import analyticsparser.AnalyticsUriParser
import calendar.CalendarRepository
import calendaruri.EventUriParser
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider.scopeOf as scopeFor
import crash.CrashReporter
import crash.CrashlyticsManager
import credentials.AddCredentialsUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkStatusManager
import org.json.JSONException
import profile.SyncProfileUseCase
import result.ApiResult.Failure as ApiFailure
import result.ApiResult.Success as ApiSuccess
import ru.syredex.android.R
import ru.syredex.android.calendar.entities.CalendarAccessStatus
import ru.syredex.android.calendar.entities.CalendarEvent
import ru.syredex.android.calendar.entities.CalendarEventsResult
import ru.syredex.android.calendar.entities.CalendarsInfo
import ru.syredex.android.common.app.info.AppInfoProvider
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.common.navigation.QueryParams
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.webview.JsBridge.BridgeMessageType
import ru.syredex.android.webview.JsBridge.BridgeMessageType.*
import ru.syredex.android.webview.WebViewAction.*
import ru.syredex.android.webview.common.CommandResult
import sync.FeatureManager
import sync.FineSyncModel
import webviewbridge.ResultHandler
import webviewbridge.WebViewView
import java.util.concurrent.TimeUnit

class WebViewFeaturePresenter(
    coroutineDispatcher: CoroutineDispatcherProvider,
    private val crashlyticsManager: CrashlyticsManager,
    private val networkStatusManager: NetworkStatusManager,
    private val addCredentialsUseCase: AddCredentialsUseCase,
    private val analyticsManager: AnalyticsManager,
    private val fineSyncModel: FineSyncModel,
    private val taxSyncModel: FeatureManager,
    private val syncProfileUseCase: SyncProfileUseCase,
    private val getResultHandler: ResultHandler,
    private val pushNotificationHelper: PushNotificationHelper,
    private val notificationModel: NotificationModel,
    internal val calendarRepo: CalendarRepository,
    internal val moshi: Moshi,
    private val appInfoProvider: AppInfoProvider,
    private val termsOfUseManager: TermsOfUseManager,
    private val webViewAnalyticsHelper: WebViewBridge
) : BaseCoroutineWithRxPresenter<WebViewView>(coroutineDispatcher), CrashReporter {

    /**
     * Extra data taken from the launch bundle in readArguments and used in onFirstViewAttach for
     * notification handling and source tracking, so it is only populated if readArguments runs
     * first.
     */
    private var savedArguments: Bundle? = null
    /**
     * Set in readArguments and read by showError for the exit analytics event; a timeout firing
     * before readArguments would hit an uninitialized lateinit.
     */
    private lateinit var screenTag: String
    /**
     * Chooses which error onTimeout shows: true gives the internet error, false the server error.
     */
    private var showSuccess = true
    /**
     * Last URL handed to openUrl, reused by reloadWebView. On the credentials path it is assigned
     * only after addCredentials returns, so a reload before that fails on the uninitialized
     * lateinit.
     */
    private lateinit var url: String
    /**
     * Main-looper handler used only for the load timeout, which is why cancelTimeout can clear it
     * wholesale.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val analyticsManagerLazy = lazy { analyticsManager }

    /**
     * Credentials are added asynchronously, so url is stored and opened from inside the coroutine
     * rather than when this returns.
     */
    private fun openWithCredentials(url: String, params: QueryParams) {
        scopeFor(this).launch {
            val villageUrl = addCredentialsUseCase.addCredentials(url)
            this@WebViewFeaturePresenter.url = appendQueryParams(villageUrl, params)
            openUrl(this@WebViewFeaturePresenter.url)
        }
    }

    /**
     * Returns url unchanged when there are no params; otherwise appends each pair through
     * Uri.Builder, which keeps existing query items. For example, "/page?a=1" with {b=2} becomes
     * "/page?a=1&b=2".
     */
    private fun appendQueryParams(url: String, params: QueryParams): String {
        var targetUrl = url

        if (params.hasParams()) {
            val uriBuilder = url.toUri().buildUpon()

            for ((key, value) in params.toMap()) {
                uriBuilder.appendQueryParameter(key, value)
            }

            targetUrl = uriBuilder.build().toString()
        }

        return targetUrl
    }

    /**
     * Forwards the raw message to the result handler and sends back whatever string it returns,
     * wrapped for the bridge as is.
     */
    private fun sendNotificationToken(message: String) {
        scopeFor(this).launch {
            val result = getResultHandler.getNotificationToken(message)
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    /**
     * Title, begin time and end time are required: a missing title, or a time that is missing or
     * not a whole number, makes requireNotNull throw IllegalArgumentException. The
     * ACTION_CALENDARS_ADD_EVENT branch catches it and reports it to the page. Description,
     * location and time zone default to empty strings.
     */
    private fun buildCalendarEvent(uriMessage: Uri): CalendarEvent {
        val parser = EventUriParser.instance()
        return CalendarEvent(
            title = requireNotNull(parser.title(uriMessage)),
            description = parser.description(uriMessage) ?: "",
            location = parser.location(uriMessage) ?: "",
            timeZone = parser.timeZone(uriMessage) ?: "",
            start = requireNotNull(parser.beginTime(uriMessage)?.toLongOrNull()),
            end = requireNotNull(parser.endTime(uriMessage)?.toLongOrNull())
        )
    }

    /**
     * Only a success is answered. On ApiFailure nothing is sent back to the page and nothing is
     * logged.
     */
    private fun loadSbpBanks(message: String) {
        scopeFor(this).launch {
            val result = getResultHandler.getSbpBanks(message)
            when (result) {
                is ApiFailure -> { }
                is ApiSuccess -> viewState.evaluateJavascript(wrapInBridge(result.data))
            }
        }
    }

    private fun resolveAnalyticsManager(): AnalyticsManager = analyticsManagerLazy.value

    /**
     * Clears any pending timeout first so a late callback cannot bring the error state back after
     * the view is reset.
     */
    private fun resetView() {
        cancelTimeout()
        viewState.hideError()
        viewState.setLoading(false)
        viewState.setWebViewVisible(false)
    }

    /**
     * Routes getResult requests by the message's URI path. Only the eight actions above the
     * grouped list are served here. Calendar, navigation and loaded events, along with unknown
     * paths, are reported through handleError and get no reply.
     */
    private fun handleGetResult(message: String) {
        val uriMessage = message.toUri()
        logMessage(Log.DEBUG, "getResult WebView message: $message, uriMessage: $uriMessage")
        val path = uriMessage.path
        when (WebViewAction.fromValue(path)) {
            ACTION_GET_AND_SEND_NOTIFICATION_TOKEN -> sendNotificationToken(message)
            ACTION_GET_ANALYTIC_TRACKING_EXT_INFO -> sendAnalyticTrackingExtInfo()
            ACTION_ANALYTIC_TRACKING_SEND_EVENT -> sendAnalyticTrackingEvent(message, uriMessage)
            ACTION_GET_SBP_BANKS -> loadSbpBanks(message)
            ACTION_GET_HIBERNATION_MODE_STATUS -> sendHibernationModeStatus(message)
            ACTION_ARE_NOTIFICATIONS_ENABLED -> sendNotificationsEnabled(message)
            ACTION_TERMS_OF_USE_IS_ACCEPTED -> acceptTermsOfUse()
            ACTION_GET_APP_INFO -> sendAppInfo()
            ACTION_CALENDARS_ADD_EVENT,
            ACTION_CALENDARS_DELETE_EVENT,
            ACTION_CALENDARS_LIST,
            ACTION_CALENDARS_GET_EVENTS,
            ACTION_CALENDAR_ACCESS_STATUS,
            ACTION_CALENDAR_ACCESS_REQUEST,
            ACTION_OPEN_FINES_REGISTRATION,
            ACTION_OPEN_TAXES_REGISTRATION,
            ACTION_OPEN_MAIN,
            ACTION_NEXT_SCREEN,
            EVENT_LOADED,
            UNKNOWN -> handleError(
                IllegalArgumentException("WebView unknown getResult action: $path, message: $message")
            )
        }
    }

    /**
     * Routes postMessage requests by URI path. Calendar actions reply with Moshi-serialized Result
     * objects keyed by the original message, so the page can match each reply to its request.
     */
    private fun handlePostMessage(message: String) {
        val uriMessage = message.toUri()
        val path = uriMessage.path
        logMessage(Log.DEBUG, "postMessage from WebView, message: $message, uriMessage: $uriMessage," +
                " action: $path")
        when (WebViewAction.fromValue(path)) {
            // When access is not granted the view shows the denial and the page gets no reply;
            // otherwise the reply always carries a granted status.
            ACTION_CALENDAR_ACCESS_REQUEST -> {
                scopeFor(this).launch {
                    val calendarsInfo = calendarRepo.getCalendarsInfo()
                    if (!calendarsInfo.isAccessGranted) {
                        viewState.showCalendarAccessDenied()
                        return@launch
                    }

                    val status = CalendarAccessStatus(true)
                    val postResultData = Result(message, status)
                    val result = withContext(dispatcherContext()) {
                        moshi.adapter<Result<CalendarAccessStatus>>(
                            Types.newParameterizedType(Result::class.java, CalendarAccessStatus::class.java)
                        ).toJson(postResultData)
                    }
                    viewState.evaluateJavascript(wrapInBridge(result))
                }
            }
            // These actions are valid only through getResult or are not handled at all, so
            // arriving here is reported as an error without a reply.
            ACTION_ARE_NOTIFICATIONS_ENABLED,
            ACTION_GET_HIBERNATION_MODE_STATUS,
            ACTION_GET_AND_SEND_NOTIFICATION_TOKEN,
            ACTION_GET_SBP_BANKS,
            ACTION_OPEN_FINES_REGISTRATION,
            ACTION_OPEN_TAXES_REGISTRATION,
            ACTION_OPEN_MAIN,
            ACTION_NEXT_SCREEN,
            UNKNOWN -> {
                handleError(
                    IllegalArgumentException("WebView unknown postMessage action: $path, message: $message")
                )
            }
            // The page's loaded event is the only thing in this flow that cancels the pending
            // timeout, so a page that never posts it ends in the error state after
            // TIMEOUT_SECONDS.
            EVENT_LOADED -> cancelTimeout()
            ACTION_GET_APP_INFO -> sendAppInfo()
            ACTION_TERMS_OF_USE_IS_ACCEPTED -> acceptTermsOfUse()
            ACTION_GET_ANALYTIC_TRACKING_EXT_INFO -> sendAnalyticTrackingExtInfo()
            ACTION_ANALYTIC_TRACKING_SEND_EVENT -> sendAnalyticTrackingEvent(message, uriMessage)
            ACTION_CALENDARS_LIST -> {
                scopeFor(this).launch {
                    val calendarsInfo = calendarRepo.getCalendarsInfo()
                    val postResultData = Result(message, calendarsInfo)
                    val result = withContext(dispatcherContext()) {
                        moshi.adapter<Result<CalendarsInfo>>(
                            Types.newParameterizedType(Result::class.java, CalendarsInfo::class.java)
                        ).toJson(postResultData)
                    }
                    viewState.evaluateJavascript(wrapInBridge(result))
                }
            }
            // Any failure from parsing or inserting is recorded instead of thrown, so the page
            // always gets a CommandResult. It reports success=false and the exception message on
            // failure, and success=true with a null message otherwise.
            ACTION_CALENDARS_ADD_EVENT -> {
                scopeFor(this).launch {
                    var exception: Exception? = null
                    try {
                        val event = buildCalendarEvent(uriMessage)
                        calendarRepo.addEvent(event)
                    } catch (ex: Exception) {
                        exception = ex
                    }

                    exception?.let { handleError(it) }

                    val commandResult = CommandResult(exception == null, exception?.message)
                    val postResultData = Result(message, commandResult)
                    val result = withContext(dispatcherContext()) {
                        moshi.adapter<Result<CommandResult>>(
                            Types.newParameterizedType(Result::class.java, CommandResult::class.java)
                        ).toJson(postResultData)
                    }
                    viewState.evaluateJavascript(wrapInBridge(result))
                }
            }
            // Same pattern as adding: a missing event id or a repository failure becomes a
            // CommandResult with success=false.
            ACTION_CALENDARS_DELETE_EVENT -> {
                scopeFor(this).launch {
                    var exception: Exception? = null
                    try {
                        val eventId = requireNotNull(EventUriParser.instance().eventId(uriMessage))
                        calendarRepo.deleteEvent(eventId)
                    } catch (ex: Exception) {
                        exception = ex
                    }

                    exception?.let { handleError(it) }

                    val commandResult = CommandResult(exception == null, exception?.message)
                    val postResultData = Result(message, commandResult)
                    val result = withContext(dispatcherContext()) {
                        moshi.adapter<Result<CommandResult>>(
                            Types.newParameterizedType(Result::class.java, CommandResult::class.java)
                        ).toJson(postResultData)
                    }
                    viewState.evaluateJavascript(wrapInBridge(result))
                }
            }
            // Begin and end times must be numeric. On any failure the page still receives a
            // CalendarEventsResult marked unsuccessful that carries the exception message.
            ACTION_CALENDARS_GET_EVENTS -> {
                scopeFor(this).launch {
                    try {
                        val parser = EventUriParser.instance()
                        val events = calendarRepo.getEvents(
                            requireNotNull(parser.beginTime(uriMessage)?.toLongOrNull()),
                            requireNotNull(parser.endTime(uriMessage)?.toLongOrNull())
                        )
                        sendCalendarEvents(message, events)
                    } catch (ex: Exception) {
                        handleError(ex)
                        sendCalendarEvents(message, CalendarEventsResult(false, error = ex.message))
                    }
                }
            }
            // Unlike the access request, this reports the current permission as it is and never
            // triggers the denial UI.
            ACTION_CALENDAR_ACCESS_STATUS -> {
                scopeFor(this).launch {
                    val calendarsInfo = calendarRepo.getCalendarsInfo()
                    val status = CalendarAccessStatus(calendarsInfo.isAccessGranted)
                    val postResultData = Result(message, status)
                    val result = withContext(dispatcherContext()) {
                        moshi.adapter<Result<CalendarAccessStatus>>(
                            Types.newParameterizedType(Result::class.java, CalendarAccessStatus::class.java)
                        ).toJson(postResultData)
                    }
                    viewState.evaluateJavascript(wrapInBridge(result))
                }
            }
        }
    }

    private fun acceptTermsOfUse() {
        termsOfUseManager.accept()
    }

    /**
     * URLs that fail isHttpUrl are silently ignored: nothing is loaded and no timeout is armed.
     */
    private fun openUrl(url: String) {
        if (url.isHttpUrl()) {
            logMessage(Log.DEBUG, "open WebView full url: $url")
            viewState.loadUrl(url)
            scheduleTimeout()
        }
    }

    /**
     * Replies success=false when the body parameter is missing or the body fails JSON parsing.
     * Only JSONException is caught, so other exceptions from parseEvent or tracking are not turned
     * into a reply. The event is tracked only when parsing returned a non-null event.
     */
    private fun sendAnalyticTrackingEvent(message: String, uriMessage: Uri) {
        scopeFor(this).launch {
            var exception: Throwable? = null

            val body = AnalyticsUriParser.instance().body(uriMessage)
            logMessage(Log.DEBUG, "sendAnalyticTrackingEvent body: $body")
            if (body == null) {
                exception = IllegalArgumentException("body param is null")
            } else {
                var event: WebViewBridge.WebViewEvent? = null
                try {
                    event = webViewAnalyticsHelper.parseEvent(body)
                } catch (e: JSONException) {
                    exception = e
                }
                if (event != null) {
                    analyticsManager.trackWebViewEvent(event)
                }
            }
            val result = CommandResult(exception == null, exception?.message)
            val postResultData = Result(message, result)
            val json = withContext(dispatcherContext()) {
                moshi.adapter<Result<CommandResult>>(
                    Types.newParameterizedType(Result::class.java, CommandResult::class.java)
                ).toJson(postResultData)
            }
            viewState.evaluateJavascript(wrapInBridge(json))
        }
    }

    /**
     * The reply is keyed by the action's value rather than the incoming message, so it is the same
     * whichever request triggered it.
     */
    private fun sendAppInfo() {
        scopeFor(this).launch {
            val action = ACTION_GET_APP_INFO
            val appInfo = appInfoProvider.appInfo
            val postResultData = Result(action.value, appInfo)
            val result = withContext(dispatcherContext()) {
                moshi.adapter<Result<AppInfoProvider.AppInfo>>(
                    Types.newParameterizedType(Result::class.java, AppInfoProvider.AppInfo::class.java)
                ).toJson(postResultData)
            }
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    /**
     * Suspends rather than launching, so it can be called from inside the calendar coroutines and
     * from their catch blocks.
     */
    private suspend fun sendCalendarEvents(
        message: String,
        calendarEventsResult: CalendarEventsResult
    ) {
        val postResultData = Result(message, calendarEventsResult)
        val result = withContext(dispatcherContext()) {
            moshi.adapter<Result<CalendarEventsResult>>(
                Types.newParameterizedType(Result::class.java, CalendarEventsResult::class.java)
            ).toJson(postResultData)
        }
        viewState.evaluateJavascript(wrapInBridge(result))
    }

    /**
     * Serialized with an Any-typed adapter because the tracking info type is not fixed here; like
     * sendAppInfo, the reply is keyed by the action value.
     */
    private fun sendAnalyticTrackingExtInfo() {
        scopeFor(this).launch {
            val action = ACTION_GET_ANALYTIC_TRACKING_EXT_INFO
            val info = resolveAnalyticsManager().getTrackingExtInfo()
            val postResultData = Result(action.value, info)
            val result = withContext(dispatcherContext()) {
                moshi.adapter<Result<*>>(
                    Types.newParameterizedType(Result::class.java, Any::class.java)
                ).toJson(postResultData)
            }
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    private fun sendHibernationModeStatus(message: String) {
        scopeFor(this).launch {
            val result = getResultHandler.getHibernationModeStatus(message)
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    private fun sendNotificationsEnabled(message: String) {
        scopeFor(this).launch {
            val result = getResultHandler.getNotificationsEnabled(message)
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    /**
     * The internet-error path also sends the page-exit event tagged with screenTag; the
     * server-error path below sends no analytics.
     */
    private fun showError() {
        analyticsManager.sendEvent(
            R.string.event_screen_page_time_exit,
            mapOf("screen_tag" to screenTag)
        )
        viewState.setLoading(false)
        viewState.showErrorState(
            R.drawable.img_error_webview_internet,
            R.string.error_webview_internet_title,
            R.string.error_webview_internet_description
        )
    }

    private fun showFallbackError() {
        viewState.setLoading(false)
        viewState.showErrorState(
            R.drawable.img_error_webview_server,
            R.string.error_webview_server_title,
            R.string.error_webview_server_description
        )
    }

    /**
     * Every call posts another callback without removing earlier ones; stacked timeouts are
     * cleared together only by cancelTimeout.
     */
    private fun scheduleTimeout() {
        handler.postDelayed({ onTimeout() }, TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS))
    }

    /**
     * Runs on the main looper after TIMEOUT_SECONDS unless cancelled by the loaded event or
     * resetView.
     */
    private fun onTimeout() {
        if (showSuccess) {
            showError()
        } else {
            showFallbackError()
        }
    }

    /**
     * A null token removes every pending callback and message on this handler, which here means
     * every armed timeout.
     */
    private fun cancelTimeout() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The message names the list to refresh; unrecognized values are ignored without error.
     */
    private fun handleUpdate(message: String) {
        when (message) {
            "taxlist" -> taxSyncModel.syncTaxList(true)
            "finelist" -> fineSyncModel.syncFineList(true)
            "profile" -> syncProfileUseCase.syncProfile()
        }
    }

    /**
     * The reply is keyed by the access-request action and carries the repository's current
     * calendars info; the hasAccess argument is not read.
     */
    fun sendCalendarAccessResult(hasAccess: Boolean) {
        scopeFor(this).launch {
            val action = ACTION_CALENDAR_ACCESS_REQUEST
            val calendarsInfo = calendarRepo.getCalendarsInfo()
            val postResultData = Result(action.value, calendarsInfo)
            val result = withContext(dispatcherContext()) {
                moshi.adapter<Result<CalendarsInfo>>(
                    Types.newParameterizedType(Result::class.java, CalendarsInfo::class.java)
                ).toJson(postResultData)
            }
            viewState.evaluateJavascript(wrapInBridge(result))
        }
    }

    /**
     * Entry point for bridge messages. The when covers each BridgeMessageType, so adding a type
     * requires a new branch here.
     */
    fun handleMessage(type: BridgeMessageType, message: String) {
        logMessage(Log.DEBUG, "handle WebView message, type: $type, message: $message")
        when (type) {
            UPDATE -> handleUpdate(message)
            POST_MESSAGE -> handlePostMessage(message)
            GET_RESULT -> handleGetResult(message)
        }
    }

    fun onCloseClicked() {
        resetView()
    }

    /**
     * Reopens the stored url, which arms a fresh timeout, and then puts the view into its loading
     * state with the web view hidden.
     */
    fun reloadWebView() {
        openUrl(url)
        viewState.setWebViewVisible(false)
        viewState.hideError()
        viewState.setLoading(true)
    }

    fun onReloadClicked() {
        reloadWebView()
    }

    override fun handleError(throwable: Throwable, notifyInCrashlytics: Boolean) {
        crashlyticsManager.handleError(throwable, notifyInCrashlytics)
    }

    fun readArguments(arguments: Bundle) {
        val shouldAddCredentials: Boolean = arguments.getBoolean("argument_add_credentials", false)
        val url: String = arguments.getString("argument_url").orEmpty()
        // From Android 13 (API 33) the type-safe getParcelable overload is used; older versions
        // use the deprecated one with a safe cast. Both fall back to an empty QueryParams when the
        // value is absent or of another type.
        val params: QueryParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("argument_query_params", QueryParams::class.java) ?: QueryParams()
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>("argument_query_params") as? QueryParams ?: QueryParams()
        }

        // An empty url is only logged; the flow continues and openUrl then decides whether
        // anything loads.
        if (url.isEmpty()) {
            logMessage(Log.ERROR, "url for webview is empty!")
        }

        // Assigned before either open path runs, so a timeout armed by openUrl can always read it.
        screenTag = arguments.getString("argument_screen_tag").orEmpty()

        if (arguments.getBoolean("argument_show_back_arrow")) viewState.showBackArrow()

        if (shouldAddCredentials) {
            openWithCredentials(url, params)
        } else {
            this.url = appendQueryParams(url, params)
            openUrl(this.url)
        }

        // Stored last and consumed later in onFirstViewAttach.
        savedArguments = arguments.getAdditionalData()
    }

    /**
     * Depends on readArguments having stored savedArguments beforehand; the extensions are called
     * on the nullable bundle as is.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        savedArguments.handleNotificationIntent(notificationModel, pushNotificationHelper)
        savedArguments.trackSource(analyticsManager)
    }

    companion object {

        private const val TIMEOUT_SECONDS = 15L

        /**
         * Embeds JSON as a single-quoted JavaScript string literal. Backslashes are doubled first,
         * then single quotes are escaped, so it's becomes it\'s. Escaping quotes first would let
         * the next step double the added backslash and end the literal early.
         */
        fun wrapInBridge(json: String): String {
            val escaped = json.replace("\\", "\\\\").replace("'", "\\'")
            return "pushWebToNativeBridge('$escaped')"
        }
    }
}
