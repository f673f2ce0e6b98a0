/*
 * Collects app analytics events, adds context to them, and sends them to four trackers: the server
 * API tracker, AppMetrica, Firebase Analytics and AppsFlyer. Public send methods build a parameter
 * map, wrap it with an event name or a string resource id, and pass it to eventSubject. The
 * handler registered in subscribeToEvents resolves the name, attaches the recent-event history and
 * the cached source, and calls each tracker. The shared state is the cached source, which has a
 * sliding 30-minute expiry, and a list of the last five event names; both are guarded by the
 * instance lock. Purchases bypass the event path and go straight to the trackers.
 */
package analytics

import android.content.Context
import api.ApiService
import com.squareup.moshi.Moshi
import features.FeatureManager
import preferences.PreferencesManager
import coroutines.CoroutineDispatcherProvider
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.tracking.TrackingExtInfoProvider
import ru.syredex.android.payment.PaymentPresenter
import ru.syredex.android.payment.entities.PaymentData
import app.util.AndroidExtensions

class AnalyticsManager(
    apiService: ApiService,
    moshi: Moshi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val webViewAnalyticsHelper: WebViewBridge,
    private val featureManager: FeatureManager
) : CoroutineDispatcherProvider by coroutineDispatcherProvider {

    // --- Session and source tracking ---

    private var cachedSource: String? = null
    /**
     * The starting value only matters once setSource has stored a source, because getCachedSource
     * returns null first whenever cachedSource is null.
     */
    private var sourceExpiry: Long = System.currentTimeMillis()
    /**
     * 30 minutes is 1,800,000 ms. This is the idle window after which a cached source is dropped.
     */
    private val sessionTimeout by lazy { TimeUnit.MINUTES.toMillis(30L) }

    // --- Analytics pipeline ---

    private val recentSources = ArrayList<String>()
    /**
     * Kept in its own field because web view events go only to this tracker, through sendBody.
     */
    private val apiTracker = ApiAnalyticsTracker(context, apiService, moshi, featureManager)
    private val analyticsTrackers = ArrayList<AnalyticsTracker>().apply {
        add(apiTracker)
        add(AppMetricaTracker(context))
        add(FirebaseAnalyticsTracker(context))
        add(AppsFlyerTracker(context))
    }

    // --- Event bus ---

    private val eventSubject: R6.d_2<AnalyticsEvent> = R6.b_2.n0<AnalyticsEvent>().l0()

    // --- Event types ---

    enum class AnalyticsCategory(val value: String) {
        // These value strings are what goes under the category key of events and purchases.
        FINES("fines"),
        TAXES("taxes"),
        FSSP("fssp")
    }

    enum class InvoiceStatus(val value: String) {
        DISCOUNT("discount"),
        OVERDUE("overdue"),
        IN_PROGRESS("in_progress"),
        PAID("paid"),
        UNPAID("unpaid");
    }

    private interface AnalyticsEvent {
        val params: Map<String, Any>
    }

    /**
     * For this kind of event, only the event name and the serialized body are used, and params
     * stays empty.
     */
    private class WebViewEvent(
        val eventName: String,
        override val params: Map<String, Any> = emptyMap(),
        val bodyString: String) : AnalyticsEvent

    private class NamedEvent(
        val eventName: String,
        override val params: Map<String, Any>) : AnalyticsEvent

    private class CodeEvent(
        val eventId: Int,
        override val params: Map<String, Any>): AnalyticsEvent

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must stay
     * below eventSubject, apiTracker and analyticsTrackers, or subscribeToEvents would run before
     * they are assigned.
     */
    init {
        subscribeToEvents()
    }

    // region --- Session management ---

    private fun refreshSourceExpiry() {
        // This method is not synchronized itself, but both of its callers hold the instance lock.
        sourceExpiry = System.currentTimeMillis() + sessionTimeout
    }

    // The source expires after a period without use; every read extends it.
    @Synchronized
    private fun getCachedSource(): String? {
        val source = cachedSource ?: return null
        // Example: a source set at minute 0 expires at minute 30. A read at minute 20 moves the
        // expiry to minute 50. If the next read comes at minute 51, it clears the source and
        // returns null.
        if (System.currentTimeMillis() > sourceExpiry) {
            cachedSource = null
            return null
        }
        refreshSourceExpiry()
        return source
    }

    @Synchronized
    private fun pushRecentSource(source: String) {
        // Drops the oldest (last) entry before inserting at the front, so the list never holds
        // more than five names.
        if (recentSources.size >= 5) {
            recentSources.removeAt(recentSources.lastIndex)
        }
        recentSources.add(0, source)
    }

    @Synchronized
    private fun recentSourcesSnapshot(): ArrayList<String> = ArrayList(recentSources)

    // endregion

    // region --- Event dispatching ---

    private fun subscribeToEvents() {
        eventSubject.k0(r6.a_2.BUFFER).d0(Q6.a_2.c()).L(Q6.a_2.c()).f0(object : S6.a_2<AnalyticsEvent>() {
            // Events are requested one at a time
            override fun a() {
                b(1)
            }

            override fun s() {}

            override fun onError(t: Throwable) {
                AndroidExtensions.ignoreError(t)
            }

            override fun t(result: AnalyticsEvent) {
                // Web view events already carry a full JSON body with history and source added in
                // trackWebViewEvent. They go only to the API tracker and skip the other trackers.
                if (result is WebViewEvent) {
                    apiTracker.sendBody(result.bodyString)
                } else {
                    // The snapshot is taken before this event's own name is pushed, so history
                    // lists only earlier events. With recent [b, a] the map is {"1": b, "2": a},
                    // where 1 is the most recent.
                    val historyMap = recentSourcesSnapshot().withIndex()
                        .associate { (i, value) -> (i + 1).toString() to value }

                    // The history key is added only when there is something to report. A params
                    // entry named history would be replaced by it.
                    val effectiveParams = if (historyMap.isNotEmpty())
                        result.params + ("history" to historyMap)
                    else
                        result.params

                    // The source is read once per event, so every tracker gets the same value.
                    // This read also extends the source's expiry.
                    val source = getCachedSource()
                    analyticsTrackers.forEach {
                        it.trackEvent(
                            resolveMessage(result, context),
                            effectiveParams,
                            source
                        )
                    }
                }
                // This runs for web view events too, so they appear in the history of later
                // events.
                pushRecentSource(resolveMessage(result, context))
                b(1)
            }
        })
    }

    /**
     * Only NamedEvent, WebViewEvent and CodeEvent implement the private AnalyticsEvent, so the
     * else branch is reached only for null. CodeEvent ids are resolved to names here, on the
     * handler's side, through the context's string resources.
     */
    private fun resolveMessage(event: AnalyticsEvent?, context: Context): String {
        return when (event) {
            is NamedEvent -> event.eventName
            is WebViewEvent -> event.eventName
            is CodeEvent -> context.getString(event.eventId)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * messageId must be a string resource id, because the handler turns it into the event name
     * with getString.
     */
    fun sendEvent(messageId: Int, params: Map<String, Any> = emptyMap()) {
        eventSubject.t(CodeEvent(messageId, params))
    }

    /** An event named by a label that the server gave (a story set's, a banner's). */
    fun sendLabel(label: String) = sendNamedEvent(label)

    fun sendNamedEvent(event: String, params: Map<String, Any> = emptyMap()) {
        // The given name is used as is, without a resource lookup.
        eventSubject.t(NamedEvent(event, params))
    }

    // endregion

    // region --- Public analytics API ---

    @Synchronized
    fun setSource(source: String) {
        // Replaces any earlier source and restarts its 30-minute window.
        cachedSource = source
        refreshSourceExpiry()
    }

    fun initAnalyticsTrackers() {
        // Calls init on each tracker in list order. AppsFlyerTracker's init does nothing.
        analyticsTrackers.forEach { it.init() }
    }

    suspend fun getTrackingExtInfo(): TrackingExtInfoProvider.TrackingExtInfo {
        // Reading the source here extends its expiry, like any other read.
        return TrackingExtInfoProvider.TrackingExtInfo(getCachedSource(), recentSourcesSnapshot())
    }

    fun sendContactEvent(source: String?, status: String?) {
        // Null arguments leave their keys out of the map rather than sending null values.
        sendEvent(R.string.gai_event_main_contact, mutableMapOf<String, Any>().apply {
            if (source != null) put(context.getString(R.string.gai_event_param_contact_source), source)
            if (status != null) put(context.getString(R.string.gai_event_param_tax_invoice_status), status)
        })
    }

    fun sendFinesEvent(messageId: Int, type: InputType? = null, elapsedTime: Int? = null) {
        sendEvent(messageId, mutableMapOf<String, Any>().apply {
            // The category is always fines. The optional type and elapsed time are added only when
            // given.
            put("category", AnalyticsCategory.FINES.value)
            type?.let { put("type", it.value) }
            elapsedTime?.let { put("elapsed_time", it) }
        })
    }

    fun sendTaxesEvent(messageId: Int, type: InputType? = null, params: MutableMap<String, Any> = mutableMapOf()) {
        // Copies params so the caller's map is not changed. Category and type then overwrite any
        // entries with the same keys.
        val eventParams = params.toMutableMap()
        eventParams["category"] = AnalyticsCategory.TAXES.value
        type?.let { eventParams["type"] = it.value }
        sendEvent(messageId, eventParams)
    }

    fun sendPaymentEvent(
        messageId: Int,
        paymentData: PaymentData,
        paymentMethod: String? = null,
        commission: PaymentPresenter.Commission? = null,
        source: String? = null,
        eventClick: String? = null
    ) {
        // Starts from the common payment keys. Each later put replaces any entry with the same
        // key.
        val params = buildPaymentParams(paymentData)

        eventClick?.let {
            params[context.getString(R.string.payment_event_param_event_click)] = it
        }

        paymentMethod?.let {
            params[context.getString(R.string.gai_event_param_payment_method)] = it
        }

        paymentData.success?.let {
            params[context.getString(R.string.gai_event_param_payment_success)] = AndroidExtensions.booleanToInt(it)
        }

        // The four commission fields are sent together or not at all.
        commission?.let {
            params[context.getString(R.string.gai_event_param_commission_amount)] = it.amount
            params[context.getString(R.string.gai_event_param_commission_payment_amount)] = it.paymentAmount
            params[context.getString(R.string.gai_event_param_commission_receipt_amount)] = it.receiptAmount
            params[context.getString(R.string.gai_event_param_commission_currency)] = it.currency
        }

        source?.let {
            params[context.getString(R.string.gai_event_param_source)] = it
        }

        sendEvent(messageId, params)
    }

    /** A payment ([messageId]) from [source], with the rows that its result screen showed. */
    fun sendPaymentEvent(messageId: Int, paymentData: PaymentData, source: String?, items: Map<String, Any>) {
        val params = buildPaymentParams(paymentData)
        source?.let { params[context.getString(R.string.gai_event_param_source)] = it }
        // Items are added last, so any item key that matches a payment key replaces it.
        params.putAll(items)
        sendEvent(messageId, params)
    }

    /** A payment result screen ([screenName]) showed its rows, with the way of paying and the rows' [params]. */
    fun sendPaymentEvent(screenName: Int, paymentData: PaymentData, paymentType: ru.syredex.android.payment.entities.PaymentType?, params: Map<String, Any>) {
        val eventParams = buildPaymentParams(paymentData)
        // The enum constant's name is sent as the payment method.
        paymentType?.let { eventParams[context.getString(R.string.gai_event_param_payment_method)] = it.name }
        eventParams.putAll(params)
        sendEvent(screenName, eventParams)
    }

    fun sendPaymentInfoEvent(messageId: Int, paymentData: PaymentData, orderId: String?) {
        val params = buildPaymentParams(paymentData)

        orderId?.let {
            params[context.getString(R.string.gai_event_param_payment_order_id)] = it
        }

        sendEvent(messageId, params)
    }

    fun sendFinesDetailEvent(orderId: String?, sts: String?, uinonSts: String?, amount: Long? = null) {
        sendEvent(R.string.gai_event_fines_detail, mutableMapOf<String, Any>().apply {
            // Each null argument leaves its key out of the map.
            orderId?.let { put(context.getString(R.string.gai_event_param_orderid), it) }
            sts?.let { put(context.getString(R.string.gai_event_param_sts), it) }
            uinonSts?.let { put(context.getString(R.string.gai_event_param_uinon_sts), it) }
            amount?.let { put(context.getString(R.string.gai_event_param_amount), it) }
        })
    }

    fun sendFinesRequestEvent(orderId: String?, status: String?, amount: Long?) {
        sendEvent(R.string.gai_event_fines_request_payment, mutableMapOf<String, Any>().apply {
            orderId?.let { put(context.getString(R.string.gai_event_param_orderid), it) }
            status?.let { put(context.getString(R.string.gai_event_param_tax_invoice_status), it) }
            amount?.let { put(context.getString(R.string.gai_event_param_amount), it) }
        })
    }

    fun sendErrorEvent(messageId: Int, info: String? = null) {
        // The event is always the generic error event. messageId is resolved to text and sent as
        // its type.
        sendEvent(R.string.gai_event_main_error, mutableMapOf<String, Any>().apply {
            put("type", context.getString(messageId))
            info?.let { put(context.getString(R.string.gai_event_param_info), it) }
        })
    }

    fun sendOncePerPredicate(messageId: Int, params: Map<String, Any> = emptyMap(), predicatePrefKey: String) {
        // Once the flag under predicatePrefKey is true, later calls send nothing. The flag is set
        // before the event is sent.
        if (!preferencesManager.getBoolean(predicatePrefKey, false)) {
            preferencesManager.putBoolean(predicatePrefKey, true)
            sendEvent(messageId, params)
        }
    }

    fun trackPurchase(purchaseAmount: BigDecimal, quantity: Int, category: AnalyticsCategory) {
        // Goes straight to each tracker on the calling thread. Purchases therefore never pass
        // through eventSubject and never enter the history.
        val source = getCachedSource()
        analyticsTrackers.forEach { it.trackPurchase(purchaseAmount, quantity, category.value, source) }
    }

    fun trackWebViewEvent(webViewEvent: WebViewBridge.WebViewEvent) {
        // Launched in GlobalScope, so the call returns at once. The event reaches eventSubject
        // later, possibly after events sent after this call.
        GlobalScope.launch {
            // The arguments are built on the IO dispatcher from io(), which the class gets by
            // delegating to coroutineDispatcherProvider. History and source are read before
            // waiting on featureManager.waitForReady.
            withContext(io()) {
                with(webViewAnalyticsHelper) { webViewEvent.jsonBody.addAnalyticsParams(
                    recentSourcesSnapshot(),
                    getCachedSource(),
                    "AndroidReleaseFinesInapp",
                    featureManager.waitForReady()
                ) }
            }
            AndroidExtensions.logMessage(3, "trackWebViewEvent: $webViewEvent")
            // The body is serialized after the additions above, so bodyString includes them.
            eventSubject.t(WebViewEvent(webViewEvent.eventName, bodyString = webViewEvent.jsonBody.toString()))
        }
    }

    // endregion

    // region --- Helpers ---

    fun buildPaymentParams(paymentData: PaymentData): MutableMap<String, Any> {
        // Example: debtType TAX with isFssp gives fssp, and TAX alone gives taxes. Any other debt
        // type gives fines, even when isFssp is true.
        val category = when {
            paymentData.debtType == DebtType.TAX && paymentData.isFssp -> AnalyticsCategory.FSSP
            paymentData.debtType == DebtType.TAX -> AnalyticsCategory.TAXES
            else -> AnalyticsCategory.FINES
        }

        // The sum is sent as a string. The basket flag is true whenever basketId is not 0.
        return mutableMapOf(
            "category" to category.value,
            context.getString(R.string.gai_event_param_uin) to paymentData.uin,
            context.getString(R.string.gai_event_param_sum) to paymentData.amount.toString(),
            context.getString(R.string.gai_event_param_payment_from_basket) to (paymentData.basketId != 0L),
            context.getString(R.string.gai_event_param_is_tax) to (paymentData.debtType == DebtType.TAX)
        )
    }

    // endregion

    enum class InputType(val value: String) {
        /**
         * Each value string is what sendFinesEvent and sendTaxesEvent put under the type key.
         */
        EMPTY("empty"),
        NOT_EMPTY("not_empty"),
        ERROR("error"),
        STS_NUMBER("sts"),
        DRIVER_NUMBER("dl"),
        INN_NUMBER("inn"),
        CARD("card"),
        GOOGLE_PAY("google_pay"),
        SBP("sbp"),
        SBP_SBER("sbp_sber")
    }

    companion object
}
