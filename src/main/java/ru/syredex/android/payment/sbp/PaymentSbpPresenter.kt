/*
 * Drives the SBP payment screen. On first attach it shows the amount, fetches the bank list when
 * the arguments carry none, and logs a screen event. Later the view reports returns from the bank
 * app and retries, and status checks run against the bill id, opening the pre-success, success or
 * error screen. args is set by setArgs before the first attach and is read or rewritten by many
 * methods. initialLoad makes the first reload only mark the launch, and disposable holds the
 * running status request.
 */
package ru.syredex.android.payment.sbp

import analytics.AnalyticsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import api.ApiException
import app.navigation.Router
import payment.GetSbpBanksUseCase
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import strings.StringProvider
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.entities.PaymentType
import payment.sbp.ui.PaymentSbpView
import sync.FineSyncModel
import sync.TaxSyncModel
import util.errorToBundle
import util.getPaymentTitle
import widget.WidgetSyncModel

class PaymentSbpPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val taxSyncModel: TaxSyncModel,
    private val fineSyncModel: FineSyncModel,
    private val widgetSyncModel: WidgetSyncModel,
    private val getPaymentStatusAndFinishPaymentUseCase: GetPaymentStatusAndFinishPaymentUseCase,
    private val navigator: Router,
    private val stringProvider: StringProvider,
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
) : BasePresenter<PaymentSbpView>() {

    /**
     * True until the first startStatusPolling call consumes it. reloadPayment can set it back, so
     * reloadPayment(true) makes the next poll only mark the launch again.
     */
    private var initialLoad = true
    /**
     * Last API error code and message, kept across failures. A failure whose throwable is not an
     * ApiException leaves them unchanged.
     */
    private var errorCode: String? = null
    private var errorDescription: String? = null

    /**
     * Handle of the running status request, disposed on cancel, on showing details, before a new
     * poll and on destroy.
     */
    private var disposable: u6.c_2? = null

    /**
     * Must be set through setArgs before onFirstViewAttach, otherwise the first read throws
     * UninitializedPropertyAccessException. loadSbpBanks replaces its sbpPaymentData with a copy.
     */
    private lateinit var args: PaymentSbpArgs

    override fun onFirstViewAttach() {
        showPaymentInfo()
        checkBanksAvailable()

        analyticsManager.sendPaymentEvent(R.string.metrica_screen_pay_by_sbp, args.sbpPaymentData.paymentData)
    }

    private fun checkBanksAvailable() {
        // An empty supportedBanks list triggers a fetch and hides the bank group until the fetch
        // succeeds. A non-empty list keeps the passed banks and sends no request.
        if (args.sbpPaymentData.supportedBanks.isEmpty()) {
            loadSbpBanks()
            viewState.setBankGroupVisible(false)
        }
    }

    private fun showPaymentInfo() {
        viewState.setAmount(args.sbpPaymentData.paymentData.getPaymentTitle(stringProvider))
        viewState.setupListeners()
        viewState.hideLoading()
    }

    // Keeps only the banks whose app is installed on the device
    private fun filterInstalledBanks(
        allBanks: List<Bank>,
    ): List<Bank> {
        val installedApplications = context.packageManager.getInstalledApplications(0)
        val installedPackagesName = installedApplications.map(ApplicationInfo::packageName)
        // associateBy keeps the last bank for each package name, so duplicates collapse. For
        // example, banks A(x), B(y) and C(x) with only x installed give [C].
        return allBanks.associateBy(Bank::packageName).filterKeys(installedPackagesName::contains).values.toList()
    }

    /**
     * A null error clears both stored fields.
     */
    private fun storeError(error: Error?) {
        errorCode = error?.code?.toString()
        errorDescription = error?.message
    }

    private fun loadSbpBanks() {
        interact(getSbpBanksUseCase) {
            onProgress(false)
            // Stores the full list and its installed subset in a copy of the payment data, then
            // shows the bank group.
            onSuccess(false) { allBanks ->
                args.sbpPaymentData = args.sbpPaymentData.copy(
                    supportedBanks = filterInstalledBanks(allBanks),
                    allBanks = allBanks,
                )
                viewState.setBankGroupVisible(true)
            }
            onError(false)
        }
    }

    /**
     * Sends nothing when billId is null.
     */
    private fun showPaymentNumber() = args.sbpPaymentData.billId?.toInt()?.let(viewState::sendCancelResult)

    private fun openStatusScreen() {
        // A missing error code is passed as an empty string, while the message and bill id may be
        // null.
        navigator.coreScreens.openPaymentErrorScreen(
            args.sbpPaymentData.paymentData,
            args.sbpPaymentData.paymentId,
            args.sbpPaymentData.billId?.toInt(),
            errorCode.orEmpty(),
            errorDescription,
            args.sbpPaymentData.tariff,
        )
    }

    private fun openPaymentScreen(paymentUrl: String) {
        navigator.coreScreens.openPaymentSuccess(
            args.sbpPaymentData.paymentData,
            paymentUrl,
            args.sbpPaymentData.tariff,
            PaymentType.SBP,
        )
    }

    private fun openSbpInvoice(invoiceId: String) {
        navigator.coreScreens.openPaymentPreSuccess(
            args.sbpPaymentData.paymentData,
            invoiceId,
            args.sbpPaymentData.tariff,
            PaymentType.SBP,
        )
    }

    private fun syncDebts() {
        // Only FINE and TAX debts have their own sync, while the widget syncs for every debt type.
        when (args.sbpPaymentData.paymentData.debtType) {
            DebtType.FINE -> fineSyncModel.sync()
            DebtType.TAX -> taxSyncModel.sync()
            else -> Unit
        }

        widgetSyncModel.sync()
    }

    fun close() {
        navigator.closeCurrent()
    }

    fun onPaymentReturn(isFinished: Boolean) {
        // A finished return closes the screen and then sends the cancel result. Otherwise the
        // status is reloaded with the current flag, so the very first return only marks the
        // launch.
        if (isFinished) {
            navigator.closeCurrent()
            showPaymentNumber()
        } else {
            reloadPayment(initialLoad)
        }
    }

    fun disposeRequest() {
        disposable?.dispose()
    }

    fun onCancel() {
        disposeRequest()
        viewState.showBankSelector()
    }

    fun reloadPayment(firstLoad: Boolean) {
        initialLoad = firstLoad
        startStatusPolling()
    }

    fun retry() {
        // Reuses the current flag, which is false after the first poll, so a retry sends a real
        // status request.
        reloadPayment(initialLoad)
    }

    fun showPaymentDetails() {
        disposeRequest()
        viewState.showSbpPayment(args.sbpPaymentData)
    }

    fun setArgs(args: PaymentSbpArgs) {
        this.args = args
    }

    fun startStatusPolling() {
        // The first call only starts the payment, later calls check its status
        if (initialLoad) {
            // Cleared before returning, so the next call reaches the request below.
            initialLoad = false
            viewState.markNotFirstLaunch()

            return
        }

        // With no bill id, nothing is requested or opened. Otherwise the previous request is
        // disposed before the new one is stored.
        args.sbpPaymentData.billId?.toInt()?.let { billId ->
            disposable?.dispose()

            disposable = getPaymentStatusAndFinishPaymentUseCase.execute(
                GetPaymentStatusAndFinishPaymentUseCase.Params(
                    billId = billId,
                    debtType = args.sbpPaymentData.paymentData.debtType,
                ),
            ).t(
                { result ->
                    when (result) {
                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Success -> {
                            // Debts are synced before navigating, and a null paymentId means no
                            // screen is opened.
                            syncDebts()
                            args.sbpPaymentData.paymentId?.let(::openSbpInvoice)
                        }
                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Pending -> {
                            syncDebts()
                            // In the pending branch the paymentId is passed as the paymentUrl
                            // argument of openPaymentSuccess.
                            args.sbpPaymentData.paymentId?.let(::openPaymentScreen)
                        }
                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Failure -> {
                            result.throwable.let { throwable ->
                                if (throwable is ApiException) {
                                    // Only ApiException details are stored. The error screen then
                                    // shows whatever was stored last, which may come from an
                                    // earlier failure or be empty.
                                    storeError(error = Error(throwable.error.code, throwable.error.message))
                                }
                            }
                            openStatusScreen()
                        }
                    }
                },
                { error -> viewState.showErrorDialog(error.errorToBundle()) },
            )
        }
    }

    override fun onDestroy() {
        // The status request is disposed before the base presenter tears down.
        disposable?.dispose()
        super.onDestroy()
    }
}
