/*
 * Reads payment arguments from a Bundle, requests the prepay page URL together with the SBP bank
 * list, and has the view load that page, then turns app action redirects from the page into SBP,
 * card or close actions. setArguments must run before onFirstViewAttach, which reads the bundle
 * into the fields and then starts the request. Those fields and the banks stored on success are
 * the shared state that buildPaymentData and sendSbpPayment read when a redirect arrives.
 * handleUri reports true only when a redirect was consumed.
 */
package ru.syredex.android.prepay.web

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import analytics.AnalyticsManager
import api.ApiException
import app.navigation.Router
import extensions.getQueryParameters
import util.handleNotificationIntent
import util.isActionUri
import utils.isNetworkError
import util.isAppDeepLinkUri
import app.util.toPrepayPaymentType
import util.trackSource
import usecase.GetPrepayUrlAndSpbBanksUseCase
import prepay.web.PrepayWebView
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData

/**
 * Loads the prepay page and the SBP bank list, then turns syredex action redirects from the page
 * into SBP, card or close actions.
 */
class PrepayWebPresenter(
    private val context: Context,
    private val notificationModel: NotificationModel,
    private val pushNotificationHelper: PushNotificationHelper,
    private val analyticsManager: AnalyticsManager,
    private val getPrepayUrlAndSpbBanksUseCase: GetPrepayUrlAndSpbBanksUseCase,
    private val navigator: Router
) : BasePresenter<PrepayWebView>() {

    /**
     * Being lateinit, reading it in onFirstViewAttach before setArguments has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    private var taxDocument: Tax.Document? = null
    private var payAllTaxes: Boolean = false
    private var uinInfo: UinInfoNumberData? = null
    private var isTaxIpFssp: Boolean = false
    /**
     * Null when the bundle held no amount or held 0; the request sends it as is, while
     * buildPaymentData falls back to 0.
     */
    private var partialAmount: Long? = null
    private var documentType: FineTabItem.Type? = null
    private var documentId: Long = 0L
    private var isFromFinesPreloadScreen: Boolean = false
    /**
     * Together with orderIds and taxIds these are the ids the screen was opened with;
     * buildPaymentData keeps only page-selected ids found in these lists.
     */
    private var paymentIds: List<Long> = listOf()
    private var orderIds: List<Long> = listOf()
    private var taxIds: List<Long> = listOf()
    /**
     * Sent with the page request and used as the payment type when the redirect's type gives null.
     */
    private var debtType: DebtType = DebtType.FINE
    private var offenceType: OffenceType = OffenceType.FINE

    private var paymentMethod: PrepayPresenter.PaymentMethod = PrepayPresenter.PaymentMethod.NOTHING
    private var from: String = ""
    private var clickEvent: String = ""

    /**
     * Set only when the request succeeds, so it stays empty if the request failed or has not
     * finished when a redirect arrives.
     */
    private var banks: List<Bank> = listOf()
    /**
     * Recomputed only while banks is non-empty, otherwise it keeps its earlier value, which starts
     * empty.
     */
    private var installedBanks: List<Bank> = listOf()

    companion object {

        // Builds payment data from the redirect query parameters, keeping only the ids the page selected
        private fun buildPaymentData(params: Map<String, String>, presenter: PrepayWebPresenter): PaymentData {
            // Unparsable tokens are dropped, for example "12,abc,34" gives [12, 34]; a missing
            // parameter gives an empty list.
            val selectedIds = params["ids"]?.split(",")?.mapNotNull { it.toLongOrNull() } ?: emptyList()

            // String.toBoolean ignores case, so "TRUE" also counts as true; any other value or a
            // missing one is false.
            val isSaveCard = params["isSaveCard"]?.toBoolean() ?: false
            // Zero, negative or unparsable values become null.
            val recurringId = params["recurringTransactionId"]?.toLongOrNull()?.takeIf { it > 0L }
            val paymentSystem = params["paymentSystem"] ?: ""
            val firstName = params["firstName"] ?: ""
            val lastName = params["lastName"] ?: ""
            val patronymic = params["patronymic"] ?: ""
            // The result can be null, in which case the type passed to PaymentData falls back to
            // debtType from the arguments.
            val type = DebtType.fromValue(params["type"] ?: "")

            val totalAmount = params["totalAmount"]?.toLongOrNull() ?: 0L
            val feeAmount = params["totalFeeAmount"]?.toLongOrNull() ?: 0L
            val isPartialPayment = params["isPartialPayment"].toBoolean()
            // Only exactly "true" or "false" parse strictly, so "TRUE" or a missing value ends up
            // false, unlike isSaveCard.
            val useBonuses = params["useBonuses"]?.toBooleanStrictOrNull() ?: false

            val data = Person(lastName, firstName, patronymic)

            var fineIds = emptyList<Long>()
            var finInvoiceIds = emptyList<Long>()
            var taxIds = emptyList<Long>()

            // Example: FINE with paymentIds [1, 2], orderIds [3] and ids "2,3,9" gives fineIds [2]
            // and finInvoiceIds [3], dropping 9. Any other type leaves all three lists empty.
            when (type) {
                DebtType.FINE -> {
                    fineIds = presenter.paymentIds.intersect(selectedIds.toSet()).toList()
                    finInvoiceIds = presenter.orderIds.intersect(selectedIds.toSet()).toList()
                }

                DebtType.TAX -> {
                    taxIds = presenter.taxIds.intersect(selectedIds.toSet()).toList()
                }

                else -> {}
            }

            // partialAmount, from and isTaxIpFssp come from the arguments rather than the URL; no
            // card, services or bonuses are set here.
            return PaymentData(
                invoiceIds = fineIds,
                finInvoiceIds = finInvoiceIds,
                taxDocumentIds = taxIds,
                type = type ?: presenter.debtType,
                person = data,
                amount = totalAmount,
                feeAmount = feeAmount,
                paymentSystem = paymentSystem,
                cardId = null,
                services = emptyList(),
                isTaxIpFssp = presenter.isTaxIpFssp,
                partialAmount = presenter.partialAmount ?: 0L,
                from = presenter.from,
                recurringId = recurringId,
                isSaveCard = isSaveCard,
                useBonuses = useBonuses,
                bonuses = emptyList()
            )
        }
    }

    private fun sendSbpPayment(
        paymentData: PaymentData
    ) {
        if (banks.isNotEmpty()) {
            installedBanks = getInstalledBanks()
        }

        // The SBP screen is shown even when both bank lists are empty.
        viewState.showSbpPayment(SbpPaymentData(installedBanks, banks, paymentData, uinInfo))
    }

    private fun readArguments(arguments: Bundle) {
        // A missing array becomes an empty list, here and for the two lines below.
        paymentIds = arguments.getLongArray("extra_payment_ids")?.toList() ?: emptyList()
        orderIds = arguments.getLongArray("extra_order_ids")?.toList() ?: emptyList()
        taxIds = arguments.getLongArray("extra_tax_ids")?.toList() ?: emptyList()
        // Android 13 and later use the typed getParcelable; older versions cast the untyped
        // result, and a missing or mismatched value falls back to FINE.
        debtType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_type", DebtType::class.java)
        } else {
            arguments.getParcelable("extra_type") as? DebtType?
        }) ?: DebtType.FINE
        taxDocument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_tax_document", Tax.Document::class.java)
        } else {
            arguments.getParcelable("extra_tax_document") as? Tax.Document?
        }
        payAllTaxes = arguments.getBoolean("extra_pay_all_taxes")
        uinInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_uin_info", UinInfoNumberData::class.java)
        } else {
            arguments.getParcelable("extra_uin_info") as? UinInfoNumberData?
        }

        // Defaults to "CARD"; valueOf throws IllegalArgumentException for a name PaymentType does
        // not define.
        val paymentType = arguments.getString("extra_payment", "CARD")
        paymentMethod = PaymentType.valueOf(paymentType).toPrepayPaymentType()

        isTaxIpFssp = arguments.getBoolean("extra_tax_ip_fssp")

        // FINE only when there are payment ids and no order ids; both lists empty gives ORDER.
        offenceType = if (orderIds.isEmpty() && paymentIds.isNotEmpty()) {
            OffenceType.FINE
        } else {
            OffenceType.ORDER
        }

        // getLong returns 0 for a missing key, so absent and 0 both become null.
        partialAmount = arguments.getLong("extra_partial_amount").takeIf { it != 0L }
        from = arguments.getString("extra_from") ?: ""
        clickEvent = arguments.getString("extra_click_event") ?: ""
        documentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_document_type", FineTabItem.Type::class.java)
        } else {
            arguments.getParcelable("extra_document_type") as? FineTabItem.Type
        }
        documentId = arguments.getLong("extra_document_id")
        isFromFinesPreloadScreen = arguments.getBoolean("extra_is_from_fines_preload_screen")
    }

    private fun getInstalledBanks(): List<Bank> {
        // Matching is by package name against the apps the package manager reports.
        val apps = context.packageManager.getInstalledApplications(0).map { app -> app.packageName }
        // associateBy keeps one bank per package name, the last one in banks, so duplicate entries
        // collapse before filtering.
        return banks.associateBy { it.packageName }.filter { apps.contains(it.key) }.values.toList()
    }

    private fun startPrepay() {
        interact(
            getPrepayUrlAndSpbBanksUseCase, GetPrepayUrlAndSpbBanksUseCase.Params(
                ids = paymentIds,
                finInvoiceIds = orderIds,
                taxDocumentIds = taxIds,
                type = debtType,
                amount = partialAmount,
                payAllTaxes = payAllTaxes,
                taxDocument = taxDocument
            )
        ) {
            // Success leaves the loader showing; only hideLoading and the error branch hide it.
            onStart(false) {
                viewState.setLoadingVisible(true)
            }
            onSuccess(false) { prepayInfo ->
                banks = prepayInfo.banks
                viewState.loadUrl(prepayInfo.url)
            }
            onError(false) { error ->
                viewState.setLoadingVisible(false)
                // An ApiException shows its message or a generic unknown-error text, a network
                // error shows the no-internet text, and anything else shows the payment error
                // text.
                viewState.showErrorDialog(
                    if (error is ApiException) {
                        error.error.message ?: context.getString(R.string.unknown_error)
                    } else if (error.isNetworkError()) {
                        context.getString(R.string.toast_no_internet)
                    } else {
                        context.getString(R.string.payment_error)
                    }
                )
            }
        }
    }

    private fun handleRedirect(uri: Uri): Boolean {

        val params = uri.getQueryParameters()

        // Only syredex action URIs are consumed, and the last path segment picks the action. A
        // URI with no path segments or an unknown last segment returns false.
        return if (uri.isAppDeepLinkUri() && uri.isActionUri()) {
            // The loader is shown before the action runs.
            viewState.setLoadingVisible(true)

            when (uri.pathSegments.lastOrNull() ?: return false) {
                "SBP" -> sendSbpPayment(buildPaymentData(params, this))
                "card" -> navigator.getFineScreens().openPaymentWeb(buildPaymentData(params, this), uinInfo)
                "close" -> viewState.closeScreen()
                else -> return false
            }
            true
        } else {
            false
        }
    }

    fun hideLoading() {
        viewState.setLoadingVisible(false)
    }

    fun handleUri(uri: Uri?): Boolean {
        // A null URI is never consumed.
        return uri?.let { handleRedirect(it) } ?: false
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * Notification handling and source tracking run on the raw bundle first, and readArguments
     * must fill the fields before startPrepay builds its request from them.
     */
    override fun onFirstViewAttach() {
        arguments.handleNotificationIntent(notificationModel, pushNotificationHelper)
        arguments.trackSource(analyticsManager)

        readArguments(arguments)
        startPrepay()
    }
}
