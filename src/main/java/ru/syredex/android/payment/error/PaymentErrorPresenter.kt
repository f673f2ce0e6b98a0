/*
 * Drives the screen shown after a failed payment: it restores the payment and error details from a
 * Bundle, shows the amount and error, and loads the available payment methods together with the
 * SBP bank list. Picking a method from the list updates the selection flag on each item and the
 * pay button's text, icon and colors. Pressing pay routes to the card web flow or to an SBP bank
 * chooser. restoreArguments must run before onFirstViewAttach, because the lateinit payment data
 * and error strings are read there. The selection lives in selectedMethod and paymentMethods,
 * which every list redraw reads.
 */
package ru.syredex.android.payment.error

import payment.method.ErrorItem
import items.ShimmerItem
import payment.method.PaymentMethodVO as PaymentMethodItem
import usecases.GetAvailableMethodsUseCase
import usecases.GetSpbBanksSuspendUseCase
import payment.PaymentMethodType
import result.ApiResult.Failure as ApiFailure
import result.ApiResult.Success as ApiSuccess
import results.mapFailure
import results.zipResults
import strings.StringProvider
import app.prepay.view.PaymentView
import analytics.AnalyticsManager
import app.navigation.Router
import app.util.AndroidExtensions
import errors.ErrorMapper
import util.getParcelableCompat
import android.content.Context
import android.os.Bundle
import features.FeatureManager
import kotlinx.coroutines.launch
import bonussync.BonusesSyncModel
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.error.usecase.PaymentMethod
import ru.syredex.android.payment.error.usecase.PaymentMethodsResponse
import ru.syredex.android.common.network.response.Bank as GarbeRex
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import support.SupportPresenterConnectorHolder as SupportHandler
import support.SupportPresenterConnector
import screens.SupportScreen
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope as scope
import promo.PromoBannersHandler
import promo.PromoBannersProducer

class PaymentErrorPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val featureManager: FeatureManager,
    private val bonusesSyncModel: BonusesSyncModel,
    private val stringProvider: StringProvider,
    private val navigator: Router,
    private val getAvailableMethodsUseCase: GetAvailableMethodsUseCase,
    private val getSpbBanksSuspendUseCase: GetSpbBanksSuspendUseCase,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutineWithRxPresenter<PaymentView>(coroutineDispatcherProvider),
    PromoBannersHandler,
    SupportHandler {

    private var isFeatureEnabled: Boolean = false
    private var selectedCardNumber: String? = null
    /**
     * Required; restoreArguments sets it, and almost every other method reads it.
     */
    private lateinit var paymentData: PaymentData
    private var uinInfoNumberData: UinInfoNumberData? = null
    private var transactionId: String? = null
    private var paymentId: Int = 0
    private lateinit var errorName: String
    private lateinit var errorMessage: String
    /**
     * Full bank list from the last successful load, passed to the chooser as allBanks.
     */
    private var spbBanks: List<GarbeRex> = listOf()
    /**
     * Subset of spbBanks installed on the device; it is recomputed only when SBP payment is
     * opened.
     */
    private var sbpBanks: List<GarbeRex> = listOf()
    /**
     * Last method list shown, kept so a selection change can redraw the list without reloading.
     */
    private var paymentMethods: List<PaymentMethod> = listOf()
    /**
     * Stays null until a default is chosen or an available item is clicked; while null,
     * proceedPayment does nothing.
     */
    private var selectedMethod: PaymentMethod? = null
    override lateinit var promoBannersProducer: PromoBannersProducer

    override val bannerIds: List<Int> = listOf(10501)

    override fun shouldOverrideLink(link: String): Boolean {
        return false
    }

    override fun onLinkClick(link: String): Boolean {
        return false
    }

    override fun handleExternalUrl(url: String): Boolean {
        return false
    }

    /**
     * Opens the URL in the view's web dialog and returns true to report it as handled.
     */
    override fun handleUrl(url: String): Boolean {
        viewState.openWebDialog(url)
        return true
    }

    override fun onBannersLoaded(bannersData: List<promo.PromoBanner>) {
    }

    override lateinit var supportPresenterConnector: SupportPresenterConnector

    private fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        this.paymentMethods = paymentMethods
        viewState.showItems(paymentMethods.toMethodItems())
    }

    private fun showPaymentInfo() {
        viewState.showAmount(AndroidExtensions.formatAmount(paymentData.amount, stringProvider))
        viewState.showError(errorName, errorMessage)

        transactionId?.let { viewState.setTransactionId(it) }
    }

    private fun loadPaymentMethods(paymentId: Int, received: String) {
        scope.launch {
            // Five shimmer placeholders fill the list, and the pay button stays disabled until
            // showMethodDetails enables it again.
            val shimmers = List(5) { ShimmerItem }
            viewState.showItems(shimmers)
            viewState.setEnablePayButton(false)

            // Both requests are combined into one result; on success it carries the methods
            // response and the bank list as a pair.
            val result = zipResults(
                { getAvailableMethodsUseCase.invoke(paymentId, received) },
                { getSpbBanksSuspendUseCase.invoke(paymentData.type) }
            ) { (methodsResponse, sbpBanks) ->
                ApiSuccess(methodsResponse to sbpBanks)
            }.mapFailure { (methodsError, banksError) ->
                // The first failed request's error is reported
                ApiFailure(methodsError ?: banksError)
            }

            when (result) {
                is ApiSuccess<*> -> {
                    // The unchecked cast relies on the pair built in the success branch just
                    // above.
                    val (methodsResponse, sbpBanks) = result.data as Pair<PaymentMethodsResponse, List<GarbeRex>>

                    spbBanks = sbpBanks

                    // The default is chosen before drawing so that the first render already marks
                    // that item as selected.
                    selectDefaultMethod(methodsResponse.methods)

                    showPaymentMethods(methodsResponse.methods)

                    viewState.setHelpVisibility(methodsResponse.isShowHelpButton)
                }
                is ApiFailure -> {
                    // A failure with a null error leaves the shimmers in place; otherwise a single
                    // ErrorItem replaces the list, and clicking it retries through onItemClick.
                    result.error?.let { throwable ->
                        val error = ErrorMapper.map(stringProvider, throwable)
                        viewState.showItems(listOf(ErrorItem(error)))
                    }
                }
            }
        }
    }

    /**
     * Fills the format's three arguments with the error name, error message and transaction id,
     * using an empty string when there is no transaction id.
     */
    private fun buildErrorText() =
        String.format(stringProvider.getString(R.string.payment_error_information), errorName, errorMessage, transactionId.orEmpty())

    private fun initFeatureFlags() {
        isFeatureEnabled = AndroidExtensions.hasDebtType(featureManager, paymentData.debtType)
    }

    private fun isCardNumeric(method: PaymentMethod): Boolean {
        // A title such as "1234 ****" gives 1234 and counts as numeric, while "Card" gives null; a
        // title shorter than four characters is tested whole.
        return method.title.take(4).toIntOrNull() != null
    }

    private fun proceedPayment() {
        val type = selectedMethod ?: return

        when (type.paymentMethod) {
            PaymentMethodType.CARD -> navigator.fineScreens.openPaymentWeb(paymentData, uinInfoNumberData)
            PaymentMethodType.RECURRING_CARD -> {
                val recurringId = type.recurringInstallationId
                // Falls back to the payment system already in paymentData when the recurring
                // method has no card.
                val paySystem = type.card?.paymentSystem ?: paymentData.paySystem

                val newPaymentData = paymentData.copy(
                    paymentSystem = paySystem,
                    recurringId = recurringId
                )

                navigator.fineScreens.openPaymentWeb(newPaymentData, uinInfoNumberData)
            }
            PaymentMethodType.SBP -> openSbpPayment(paymentData)
        }
    }

    // Prefers the current available method, otherwise the first available one
    private fun selectDefaultMethod(methodsList: List<PaymentMethod>) {
        // If no method is available, it returns without selecting, so the pay button stays
        // disabled after loading.
        val activeMethod = methodsList.find {
            it.isCurrentPaymentMethod && it.isAvailable
        } ?: methodsList.find { it.isAvailable } ?: return

        selectedMethod = activeMethod
        showMethodDetails(activeMethod)
    }

    private fun selectMethod(paymentMethod: PaymentMethod) {
        selectedMethod = paymentMethod

        // Redraws the stored list so the selected flag moves to the new method.
        showPaymentMethods(paymentMethods)
    }

    private fun openSbpPayment(paymentData: PaymentData) {
        // With an empty bank list, sbpBanks keeps its previous value, which is an empty list until
        // a filter has run.
        if (spbBanks.isNotEmpty())
            sbpBanks = AndroidExtensions.filterInstalledBanks(context, spbBanks)

        viewState.openBankChooser(
            SbpPaymentData(
                supportedBanks = sbpBanks,
                allBanks = spbBanks,
                paymentData = paymentData,
                tariff = uinInfoNumberData
            )
        )
    }

    /**
     * Sets the pay button's label, subtitle, icon and colors for the method type, then enables the
     * button for every type.
     */
    private fun showMethodDetails(method: PaymentMethod) {
        when (method.paymentMethod) {
            PaymentMethodType.SBP -> {
                viewState.setPayButton(
                    stringProvider.getString(2131953364),
                    null,
                    method.iconUrl,
                    2131099681,
                    android.R.color.transparent
                )
            }
            PaymentMethodType.CARD -> {
                // A card with a numeric title shows its icon on a green accent; otherwise the
                // button shows a card-choice subtitle, no icon and a transparent color.
                if(isCardNumeric(method)) {
                    viewState.setPayButton(
                        stringProvider.getString(2131953361),
                        null,
                        method.iconUrl,
                        2131099689,
                        R.color.green_accent
                    )
                } else {
                    viewState.setPayButton(
                        stringProvider.getString(2131953361),
                        stringProvider.getString(R.string.card_choice_with_card),
                        null,
                        2131099689,
                        android.R.color.transparent
                    )
                }
            }
            PaymentMethodType.RECURRING_CARD -> {
                val amount = AndroidExtensions.formatAmount(paymentData.amount, stringProvider)
                // The recurring-card label embeds the formatted payment amount.
                val text = stringProvider.formatOneArg(R.string.card_choice_default_payment, amount)

                viewState.setPayButton(
                    text,
                    null,
                    method.iconUrl,
                    2131099689,
                    R.color.green_accent
                )
            }
        }
        viewState.setEnablePayButton(true)
    }

    private fun List<PaymentMethod>.toMethodItems(): List<PaymentMethodItem> =
        map { paymentMethod -> PaymentMethodItem(paymentMethod == selectedMethod, paymentMethod)}

    override fun onFirstViewAttach() {
        // Reads paymentData, so restoreArguments must have run before the view attaches.
        initFeatureFlags()
        viewState.setListeners()
        viewState.initAdapter()

        showPaymentInfo()

        // The debt type's value is passed as the second argument of the methods request.
        loadPaymentMethods(paymentId, paymentData.debtType.value)

        viewState.scrollBottom()

        bonusesSyncModel.retrySync()

        promoBannersProducer.load()

        //Analytics
        analyticsManager.sendPaymentEvent(R.string.payment_analytics_error, paymentData)
    }

    fun restoreArguments(arguments: Bundle) {
        // Payment data is required, while the UIN data and the transaction id may be absent;
        // paymentId defaults to 0 and the error texts default to empty strings.
        paymentData = AndroidExtensions.requireParcelable(arguments.getParcelableCompat<PaymentData>("extra_payment_data"))
        uinInfoNumberData = arguments.getParcelableCompat("extra_payment_number_info")
        transactionId = arguments.getString("extra_payment_transaction_id")

        paymentId = arguments.getInt("extra_payment_payment_id", 0)

        errorName = arguments.getString("extra_payment_error_name", "")
        errorMessage = arguments.getString("extra_payment_error_message", "")
    }

    fun handleUinConfirm(confirm: Boolean) {
        // The elvis belongs to the if branch: with confirm true and UIN data present, it opens
        // openRenbeLix; with confirm true and no UIN data, it closes the screen; with confirm
        // false, it does nothing.
        if (confirm) uinInfoNumberData?.let {
            navigator.coreScreens.openRenbeLix(
                it,
                paymentData.debtType
            )
        } ?: navigator.closeCurrent()
    }

    fun onCloseClick() {
        analyticsManager.sendErrorEvent(R.string.payment_analytics_error_close)
        viewState.openCancelPaymentDialog()
    }

    fun openSupport() {
        supportPresenterConnector.showSupport(SupportScreen.PAYMENT_ERROR, buildErrorText())
    }

    fun onItemClick(item: Any, arguments: Bundle) {
        when (item) {
            is PaymentMethodItem -> {
                // An info click opens the method's error description, or an empty text if it has
                // none, without changing the selection.
                if (!arguments.getBoolean("is_info_click")) {
                    if (item.method.isAvailable) {
                        selectedCardNumber = item.method.card?.paymentSystem

                        viewState.showErrorView(null)
                        showMethodDetails(item.method)

                        selectMethod(item.method)
                    } else {
                        // Tapping an unavailable method shows its error title and keeps the
                        // previous selection.
                        viewState.showErrorView(item.method.errorTitle)
                    }
                } else viewState.openErrorInfoDialog(item.method.errorDescription.orEmpty())
            }
            is ErrorItem -> {
                // Clicking the error item retries the whole load, shimmers included.
                loadPaymentMethods(paymentId, paymentData.debtType.value)
            }
        }
    }

    fun onPayClick() {
        // Analytics are sent even when nothing is selected, with a null eventClick; proceedPayment
        // then returns without navigating.
        val type = selectedMethod

        //Analytics
        analyticsManager.sendPaymentEvent(
            R.string.payment_analytics_error_pay,
            paymentData,
            eventClick = type?.eventClick
        )

        proceedPayment()
    }

    companion object
}
