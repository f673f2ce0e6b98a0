/*
 * Drives the screen where the user picks a bank for an SBP payment, from the args given through
 * setArgs, which must run before onFirstViewAttach because args is lateinit. On first attach it
 * builds the preferred list and the full list from args.data. It then either routes a preselected
 * bank straight to payment or shows the preferred banks. Clicks, searches and list switches all
 * redraw through showBankList. A chosen bank goes through routePayment, which opens the next
 * screen either at once or after creating a payment. bankSelected is shared between selection,
 * payment failure and onCloseWithoutSelection.
 */
package ru.syredex.android.prepay.paymethod.sbp

import analytics.AnalyticsManager
import android.os.Bundle
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider
import sbp.SbpBankItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.Router
import preferences.PreferencesManager
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.prepay.entity.SbpPaymentData
import garberex.NothingFoundItem
import app.garberex.GarbeRex
import app.garberex.SelectGarbeRexView
import usecase.PaymentSbpUseCase
import util.flattenWith
import utils.ignoreError

class SelectGarbeRexPresenter(
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: PreferencesManager,
    private val paymentSbpSuspendUseCase: PaymentSbpUseCase,
    private val navigator: Router,
    coDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<SelectGarbeRexView>(coDispatcherProvider) {

    /**
     * Reading this before setArgs throws UninitializedPropertyAccessException.
     */
    private lateinit var args: SbpPaymentArgs
    /**
     * Holds the pending debounced search so a newer query can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Set when a bank is chosen and reset when payment creation fails; onCloseWithoutSelection
     * sends a result only while this is false.
     */
    private var bankSelected = false

    private var preferredBanks = emptyList<GarbeRex>()
    private var allBanks = emptyList<GarbeRex>()

    fun setArgs(sbpPaymentArgs: SbpPaymentArgs) {
        args = sbpPaymentArgs
    }

    override fun onFirstViewAttach() {
        buildBankLists()
        selectInitialBank()
    }

    /**
     * Builds the list of preferred SBP banks and the full list of SBP banks.
     * Banks without an SBP scheme are skipped.
     */
    private fun buildBankLists() {
        val sbpSchemes = args.data

        // Build list of preferred banks
        val installedApps = sbpSchemes
            .supportedBanks
            .filter { it.sbpScheme != null }

        // Supported banks become entries flagged installedApp = true, which later selects the
        // confirm screen.
        preferredBanks = installedApps.map { app ->
            GarbeRex(
                bankName = app.name,
                logoUrl = app.logoUrl,
                scheme = app.sbpScheme ?: "",
                deeplink = app.deeplink,
                installedApp = true
            )
        }

        // Build list of not preferred banks
        val uninstalledApps = sbpSchemes
            .allBanks
            .filter { it.sbpScheme != null }

        // Banks whose scheme already appears among preferred ones are dropped; for example,
        // preferred schemes {a, b} and allBanks schemes {a, c} leave only c, flagged installedApp
        // = false.
        val notPreferredBanks = uninstalledApps
            .map { app ->
                GarbeRex(
                    bankName = app.name,
                    logoUrl = app.logoUrl,
                    scheme = app.sbpScheme ?: "",
                    deeplink = app.deeplink,
                    installedApp = false
                )
            }
            // Remove apps that are already present in preferredBanks list
            .filter { app -> !preferredBanks.map { it.scheme }.contains(app.scheme) }

        // Preferred banks come first, so installed apps head the full list and search results.
        allBanks = (preferredBanks + notPreferredBanks)
    }

    /** Shows initial screen depending on provided arguments. */
    private fun selectInitialBank() {
        // If a bank is already selected, go straight to payment
        val selectedBank = args.selectedBank
        // A preselected bank skips the list and the screen analytics event and always routes with
        // deeplinkSupported = true.
        if (selectedBank != null) {
            val paymentData = args.data
            val scheme = selectedBank.sbpScheme ?: ""
            routePayment(
                paymentData,
                scheme,
                selectedBank.deeplink,
                true
            )
            bankSelected = true

            viewState.showBankDetails(
                bankName = selectedBank.name,
                logoUrl = selectedBank.logoUrl
            )
            return
        }
        showBanks()
    }

    private fun showBanks() {
        val paymentData = args.data

        analyticsManager.sendPaymentEvent(
            R.string.screen_select_sbp_bank,
            paymentData.paymentData
        )

        // With no installed supported bank, the full list is shown instead of an empty one.
        showBankList(preferredBanks.ifEmpty { allBanks })
    }

    /**
     * Only GarbeRex items react, so a click on NothingFoundItem does nothing.
     */
    fun onItemClick(item: Any, payload: Bundle) {
        when (item) {
            is GarbeRex -> {
                val paymentData = args.data
                analyticsManager.sendPaymentEvent(
                    R.string.event_select_sbp_bank,
                    paymentData.paymentData,
                    item.scheme
                )
                viewState.closeKeyboard()

                // Marked before routing, so a close during payment creation sends no result unless
                // creation fails and resets it.
                bankSelected = true
                viewState.showBankDetails(item.bankName, item.logoUrl)
                // Stored only when args.saveBank is true.
                savePreferredBank(item.scheme)

                // installedApp decides between the confirm screen and the payment screen.
                routePayment(
                    paymentData = args.data,
                    scheme = item.scheme,
                    deeplink = item.deeplink,
                    deeplinkSupported = item.installedApp
                )
            }
        }
    }

    fun showPreferredBanks() {
        viewState.setBackVisible(visible = false)
        viewState.closeKeyboard()
        viewState.clearSearch()
        // Unlike showBanks, this has no fallback to allBanks when the preferred list is empty.
        showBankList(preferredBanks)
    }

    fun closeScreen() {
        viewState.close()
    }

    fun onCloseWithoutSelection() {
        // A result is sent only when the user leaves without choosing, or after a failed payment
        // creation.
        if (!bankSelected) {
            viewState.sendResult()
        }
    }

    fun searchBanks(query: String) {
        // Debounce: each call cancels the previous job during its 300 ms wait, so typing "sb" then
        // "sbe" within 300 ms filters only "sbe".
        searchJob?.cancel()
        searchJob = CoroutineScopeProvider.scopeOf(this).launch {
            delay(300)
            // Filtering runs on backgroundDispatcher; the list is then shown back on the scope's
            // own dispatcher.
            val filteredBanks = withContext(backgroundDispatcher) {
                filterBanksByQuery(query)
            }
            showBankList(filteredBanks)
        }
    }

    fun showAllBanks() {
        viewState.setBackVisible(visible = true)
        showBankList(allBanks)
    }

    private fun savePreferredBank(scheme: String) {
        if (args.saveBank) {
            preferencesManager.putString(
                "pref_save_sbp_bank",
                scheme
            )
        }
    }

    private fun filterBanksByQuery(query: String): List<Any> {
        // Case-insensitive substring match over allBanks; an empty query matches every bank
        // because any string contains "".
        val filteredBanks = allBanks.filter {
            it.bankName.contains(query, ignoreCase = true)
        }
        // No match yields a single NothingFoundItem, which onItemClick ignores.
        return filteredBanks.ifEmpty { listOf(NothingFoundItem) }
    }

    private fun showBankList(banks: List<Any>) {
        // Preferred, full and search lists all pass through flattenWith with the same SbpBankItem,
        // so they render alike.
        viewState.showBanks(
            banks.flattenWith(
                SbpBankItem(R.drawable.ic_donate_icon)
            )
        )
    }

    private fun navigateToPayment(
        paymentData: SbpPaymentData,
        scheme: String,
        deeplink: String,
        deeplinkSupported: Boolean
    ) {
        // Both screens receive the same arguments; only deeplinkSupported picks which one opens,
        // and this screen then closes.
        if (deeplinkSupported) {
            navigator.fineScreens.openSbpConfirm(paymentData, scheme, deeplink)
        } else {
            navigator.fineScreens.openSbpPayment(paymentData, scheme, deeplink)
        }

        viewState.close()
    }

    private fun navigateToSavedPayment(
        paymentData: SbpPaymentData,
        scheme: String,
        deeplink: String,
        deeplinkSupported: Boolean
    ) {
        // Same routing as navigateToPayment, but with paymentData passed unchanged because a saved
        // payment needs no new ids.
        if (deeplinkSupported) {
            navigator.fineScreens.openSbpConfirm(paymentData, scheme, deeplink)
        } else {
            navigator.fineScreens.openSbpPayment(paymentData, scheme, deeplink)
        }

        viewState.close()
    }

    /**
     * Creates new payment and routes to payment screen.
     */
    private fun createPaymentAndNavigate(
        paymentData: SbpPaymentData,
        scheme: String,
        deeplink: String,
        deeplinkSupported: Boolean
    ) {
        // The dialog cannot be dismissed while the payment request is in flight; both result
        // branches make it cancelable again.
        viewState.setDialogCancelable(cancelable = false)
        CoroutineScopeProvider.scopeOf(this).launch {
            // Only the inner paymentData is sent to create the payment.
            when (val result = paymentSbpSuspendUseCase.createPayment(paymentData.paymentData)) {
                is ApiResult.Failure -> {
                    viewState.setDialogCancelable(cancelable = true)
                    // Cleared so that closing now counts as leaving without a selection; the error
                    // goes to ignoreError and no navigation happens.
                    bankSelected = false
                    result.error.ignoreError()
                }
                is ApiResult.Success -> {
                    val payment = result.data
                    viewState.setDialogCancelable(cancelable = true)
                    // The new payment's ids and link are copied onto args.data, the same object
                    // every caller passes as paymentData.
                    navigateToPayment(
                        paymentData = args.data.copy(
                            paymentId = payment.paymentId,
                            orderId = payment.orderId,
                            paymentLink = payment.paymentLink
                        ),
                        scheme = scheme,
                        deeplink = deeplink,
                        deeplinkSupported = deeplinkSupported
                    )
                }
            }
        }
    }

    /** Depending on provided payment data routes to payment details screen or creates new payment. */
    private fun routePayment(
        paymentData: SbpPaymentData,
        scheme: String,
        deeplink: String,
        deeplinkSupported: Boolean
    ) {
        // A non-null savedPaymentId means the payment already exists, so no creation request is
        // made.
        if (paymentData.savedPaymentId != null) {
            navigateToSavedPayment(
                paymentData,
                scheme,
                deeplink,
                deeplinkSupported
            )
        } else {
            createPaymentAndNavigate(
                paymentData,
                scheme,
                deeplink,
                deeplinkSupported
            )
        }
    }

    companion object
}
