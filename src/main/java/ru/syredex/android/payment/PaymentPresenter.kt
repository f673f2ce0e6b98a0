package ru.syredex.android.payment

import analytics.AnalyticsManager
import android.content.res.Resources
import android.os.Bundle
import app.payment.success.CallToActionRepository
import bonussync.BonusesSyncModel
import coroutines.CoroutineDispatcherProvider
import delegates.InfoItem
import payments.PaymentModel
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData
import util.getParcelableCompat
import utils.toRubles
import widget.WidgetSyncModel

/**
 * The screens after a payment: from the arguments that [initWith] reads, they show the amount
 * paid, the transaction, the screen's info rows and the server's offers of what to do next (the
 * call-to-action rows), and start the user's bonuses and widgets updating; closing leads to the
 * debts' tab, or back to paying by UIN where the payment began there.
 */
abstract class PaymentPresenter<V : PaymentResultView>(
    private val resources: Resources,
    private val model: PaymentModel,
    private val getCTAUseCase: CallToActionRepository,
    private val analyticsManager: AnalyticsManager,
    private val bonusesSyncModel: BonusesSyncModel,
    private val widgetSyncModel: WidgetSyncModel,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutineWithRxPresenter<V>(coroutineDispatcherProvider) {

    private lateinit var paymentData: PaymentData
    private var transactionId: String? = null
    private var uinInfo: UinInfoNumberData? = null
    private var paymentType: PaymentType? = null

    /** Reads the screen's arguments; it must run before the first view attaches. */
    fun initWith(arguments: Bundle) {
        paymentData = arguments.getParcelableCompat(EXTRA_PAYMENT_DATA) ?: PaymentData()
        uinInfo = arguments.getParcelableCompat(EXTRA_NUMBER_INFO)
        transactionId = arguments.getString(EXTRA_TRANSACTION_ID)
        @Suppress("DEPRECATION")
        paymentType = arguments.getSerializable(EXTRA_PAYMENT_TYPE) as? PaymentType
    }

    /** [initWith], as the screens that name it so call it. */
    fun setArguments(arguments: Bundle) = initWith(arguments)

    fun getPaymentData(): PaymentData = paymentData

    fun getPaymentType(): PaymentType? = paymentType

    fun getTransactionId(): String? = transactionId

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showAmount(resources.getString(R.string.payment_amount_rub, toRubles(paymentData.amount).toPlainString()))
        transactionId?.takeIf { it.isNotEmpty() }?.let { viewState.showTransactionId(it) }
        val items = getItems()
        viewState.showItems(items)
        logItemsShown(items.filterIsInstance<InfoItem>())
        trackPaymentEvents(items)
        trackScreenView()
        onCreateInteractions()
        loadCallToActions()
        bonusesSyncModel.retrySync()
        widgetSyncModel.sync()
    }

    /**
     * A payment that the bank had not confirmed when the screen opened (not paid) is asked about
     * each time the screen comes back: once confirmed, it is finished and the rows show it paid.
     */
    override fun attachView(view: V) {
        super.attachView(view)
        val id = transactionId?.toIntOrNull() ?: return
        if (paymentData.isPaid) return
        addDisposable(model.finishIfPaid(id, paymentData.debtType).subscribe({ paid ->
            if (paid) {
                paymentData = paymentData.copy(isPaid = true)
                viewState.showItems(getItems())
            }
        }, {}))
    }

    /** Starts the screen's own loads, once its view first attaches. */
    open fun onCreateInteractions() {}

    /** The title of the screen's toolbar. */
    open fun getToolbarTitleRes(): Int = getLayoutResId()

    open fun getTitle(): String = ""

    /** The screen's rows: its info rows unless it shows others. */
    open fun getItems(): List<Any> = getInfoItems()

    /** Reports the payment with the rows shown. */
    open fun trackPaymentEvents(items: List<Any>) {}

    /** Reports the screen's opening. */
    open fun trackScreenView() {}

    /** Where the payment began, as the screen that opened it named it. */
    fun getPaymentSource(): String? = paymentData.from.takeIf { it.isNotEmpty() }

    /** The rows shown, as analytics parameters: their kinds in order. */
    fun getPaymentItems(items: List<Any>): Map<String, Any> =
        mapOf(resources.getString(R.string.payment_event_param_items) to items.joinToString("|") { it.javaClass.simpleName })

    /** Links that the screen's banners open: outside the app, in its web page, or as the app's own link; true: handled. */
    open fun openExternalLink(link: String): Boolean = openUrl(link)

    open fun openWebUrl(url: String): Boolean = openUrl(url)

    open fun openLink(link: String): Boolean {
        viewState.openDeepLink(link)
        return true
    }

    /** A banner's link: a web page opens outside the app, any other link inside it. */
    protected fun openBannerUrl(url: String) {
        if (url.startsWith("http://") || url.startsWith("https://")) openUrl(url) else openLink(url)
    }

    /** Loads the screen's banners again. */
    open fun reloadBanners() {}

    /** Runs [useCase] as [handlers] sets it up: whether the screen shows loading, and what takes each list it gives. */
    protected fun <T : Any> interact(useCase: app.usecase.BaseSingleUseCase<T>, handlers: SingleInteraction<T>.() -> Unit) {
        SingleInteraction(useCase).handlers()
    }

    /** One run of a use case for [interact]. */
    inner class SingleInteraction<T : Any>(private val useCase: app.usecase.BaseSingleUseCase<T>) {
        /** Whether the screen shows loading while it runs; the payment screens show none of their own. */
        var isLoadingShown: Boolean = true
            private set

        fun setLoading(shown: Boolean) {
            isLoadingShown = shown
        }

        /** Runs the use case: [onResult] takes its value (with [shouldSingle] false, each value that it gives); errors leave the screen as it is. */
        fun execute(shouldSingle: Boolean = true, onResult: (T) -> Unit) {
            val values = useCase.execute().toObservable()
            addDisposable((if (shouldSingle) values.take(1) else values).subscribe({ onResult(it) }, {}))
        }
    }

    /** The screen's name, which analytics also reports. */
    open fun getLayoutResId(): Int = 0

    /** The ids of the screen's promo placements. */
    open fun getItemIds(): List<Int> = emptyList()

    /** The screen's promo placements, as a promo banners handler names them. */
    open val bannerIds: List<Int>
        get() = getItemIds()

    open fun getPrimaryButtonText(): String = resources.getString(android.R.string.ok)

    /** The screen's info rows. */
    open fun getInfoItems(): List<InfoItem> = emptyList()

    open fun shouldInterceptUrl(url: String): Boolean = false

    open fun shouldHandleLink(link: String): Boolean = false

    /** Opens [url] outside the app; true: handled. */
    open fun openUrl(url: String): Boolean {
        viewState.openUrl(url)
        return true
    }

    /** Reports the info rows shown. */
    open fun logItemsShown(items: List<InfoItem>) {}

    /** The analytics parameters of the info rows shown: their texts and the screen's placements. */
    protected fun buildItemsParams(items: List<InfoItem>): Map<String, Any> =
        mapOf(
            resources.getString(R.string.payment_event_param_items) to items.joinToString("|") { it.text },
            resources.getString(R.string.payment_event_param_item_ids) to getItemIds().joinToString(","),
        )

    /** A tap on one of the screen's rows. */
    open fun onItemClick(item: Any, params: Bundle) {}

    fun clickItem(item: Any, params: Bundle) = onItemClick(item, params)

    /** A call-to-action row: a link of the app's own scheme opens inside the app, any other outside it. */
    fun clickCallToActionItem(item: Any, params: Bundle) {
        val action = item as? Map<*, *> ?: return
        val url = action["url"] as? String ?: return
        (action["id"] as? String)?.let { analyticsManager.sendNamedEvent(resources.getString(R.string.payment_event_cta_click), mapOf("id" to it)) }
        if (url.startsWith("http://") || url.startsWith("https://")) viewState.openUrl(url) else viewState.openDeepLink(url)
    }

    /** Leaves the screen: back to paying by UIN where the payment began there, else to the debts' tab. */
    fun close() {
        uinInfo?.let { viewState.openUinFind(it, paymentData.debtType) } ?: viewState.openMainTab(paymentData.debtType)
    }

    /** The screen's close button or back. */
    fun onCloseClick() = close()

    /** A page opened from the screen returned, as the screens that name it so report it. */
    fun onLauncherResult() = onActivityResultReceived()

    /** A page opened from the screen returned: the offers may have changed. */
    fun onActivityResultReceived() {
        loadCallToActions()
    }

    private fun loadCallToActions() {
        addDisposable(
            getCTAUseCase.getCallToActions().subscribe(
                { actions -> viewState.showCtaItems((actions as? List<*>).orEmpty().filterNotNull()) },
                { viewState.showCtaItems(emptyList()) },
            )
        )
    }

    /** The commission on a payment, as the payment page reports it. */
    data class Commission(
        val amount: String,
        val paymentAmount: String,
        val receiptAmount: String,
        val currency: String,
    )

    companion object {
        const val EXTRA_PAYMENT_DATA = "extra_payment_data"
        const val EXTRA_NUMBER_INFO = "extra_payment_number_info"
        const val EXTRA_TRANSACTION_ID = "extra_payment_transaction_id"
        const val EXTRA_PAYMENT_TYPE = "extra_payment_type"
    }
}
