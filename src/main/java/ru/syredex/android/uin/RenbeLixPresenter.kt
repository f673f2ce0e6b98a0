/*
 * Drives a screen where the user enters or scans a UIN: it validates the input, loads the UIN's
 * info through the repository and opens either a prepayment screen or a details screen.
 * onUinEntered runs the load in presenterScope, switches the view's loading state on and off,
 * turns failures into string resources with getErrorRes and getTaxErrorRes, and sends analytics.
 * The tracking helpers share startTime, so success and failure events can report the seconds
 * elapsed since trackStart. Scan results come back through stringResultListener, and the
 * FragmentResultOwner overrides route its request key through requestKeyDelegate; a uri set before
 * the first attach opens the scanner straight away.
 */
package ru.syredex.android.uin

import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsManager
import api.ApiException
import api.ApiErrorException
import app.navigation.Router
import gallatix.RenbeLixRepository
import app.gallatix.RenbeLixView
import util.SystemClockProvider
import app.util.TermsOfUseManager
import util.containsCode182
import utils.ignoreError
import strings.StringProvider
import features.FeatureManager
import features.CameraServiceManager
import uininfo.RenbeLixInfoData
import network.ServerException
import fragmentresult.FragmentResultOwner
import fragmentresult.RequestKeyDelegate
import kotlinx.coroutines.launch
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * Open and generic over the view type, so subclasses can bind a more specific RenbeLixView and
 * override the open handlers.
 */
open class RenbeLixPresenter<V : RenbeLixView>(
    val model: RenbeLixRepository,
    private val termsOfUseManager: TermsOfUseManager,
    val analyticsManager: AnalyticsManager,
    private val systemClockProvider: SystemClockProvider,
    val featureManager: FeatureManager,
    private val commonNavigator: Router.CoreScreens,
    private val cameraServiceManager: CameraServiceManager,
    val stringProvider: StringProvider,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<V>(coroutineDispatcherProvider), FragmentResultOwner {

    companion object

    /**
     * Set only by trackStart and read by secondsSinceStart; it stays 0 until the first code-182
     * request and is overwritten by each later one.
     */
    private var startTime: Long = 0
    /**
     * The companion object is the delegate's constructor argument. Property initializers run in
     * declaration order, so this delegate already exists when stringResultListener is initialized
     * further down.
     */
    private val requestKeyDelegate = RequestKeyDelegate(RenbeLixPresenter)
    /**
     * Read once in onFirstViewAttach, so it must be set before the first attach to have any
     * effect.
     */
    var uri: Uri? = null

    /**
     * Only numberData is saved; when it is null the repository is not called at all.
     */
    private fun saveUinInfo(uinInfo: RenbeLixInfoData) {
        val uinInfoNumberData = uinInfo.numberData
        if (uinInfoNumberData != null) {
            model.saveUinNumberData(uinInfoNumberData)
        }
    }

    /**
     * toSeconds truncates, so 2500 ms after trackStart gives 2.
     */
    private fun secondsSinceStart(currentTimeMillis: Long): Long {
        return TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - startTime)
    }

    private fun trackErrorEvent() {
        analyticsManager.sendEvent(R.string.an_tax_failure)
    }

    private fun trackScanClick() {
        analyticsManager.sendEvent(R.string.an_tax_receipt_scan)
    }

    // Sends the request duration and the error text (title and message on separate lines)
    private fun trackTaxFailEvent(throwable: Throwable?, errorTitleRes: Int? = null, errorMessageRes: Int? = null) {
        // The error text starts with the API's own message for an ApiException, otherwise with the
        // title resource's text, or "" if neither is available.
        val reqTime = secondsSinceStart(systemClockProvider.currentTimeMillis())
        var err = if (throwable is ApiException) {
            throwable.error.message ?: ""
        } else {
            errorTitleRes?.let {
                stringProvider.getString(it)
            } ?: ""
        }
        val errText = errorMessageRes?.let {
            stringProvider.getString(it)
        } ?: ""
        // The newline is always appended, so a non-API error with no resources is sent as just
        // "\n", and an ApiException with message "X" plus a message resource gives "X\n" followed
        // by that text.
        err += "\n$errText"

        analyticsManager.sendEvent(
            R.string.an_tax_receipt_failure,
            mapOf(
                stringProvider.getString(R.string.an_tax_receipt_params_time) to reqTime,
                stringProvider.getString(R.string.an_tax_receipt_params_error) to err
            )
        )
    }

    private fun trackStart() {
        startTime = systemClockProvider.currentTimeMillis()
        analyticsManager.sendEvent(R.string.an_tax_receipt_start)
    }

    private fun trackTaxDuration() {
        val reqTime = secondsSinceStart(systemClockProvider.currentTimeMillis())

        analyticsManager.sendEvent(
            R.string.an_tax_receipt_success,
            mapOf(stringProvider.getString(R.string.an_tax_receipt_params_time) to reqTime)
        )
    }

    private fun trackLoading() {
        analyticsManager.sendEvent(R.string.an_waiting_api_response)
    }

    /**
     * Maps the same exception kinds as getTaxErrorRes but returns the general strings;
     * onUinEntered uses this one for the message and the tax one for the title.
     */
    private fun getErrorRes(throwable: Throwable): Int {
        return when (throwable) {
            is UnknownHostException,
            is ConnectException,
            is SSLException -> R.string.error_network_title
            is ServerException -> R.string.error_server
            is ApiErrorException -> R.string.error_receiving_data
            else -> R.string.error_general
        }
    }

    private fun getTaxErrorRes(throwable: Throwable): Int {
        return when (throwable) {
            is UnknownHostException,
            is ConnectException,
            is SSLException -> R.string.prepaid_error_network_title
            is ServerException -> R.string.prepaid_error_server
            is ApiErrorException -> R.string.prepaid_error_receiving_data
            else -> R.string.prepaid_error_general
        }
    }

    /**
     * These are substring checks that can match anywhere in the input, not prefix checks, so a UIN
     * with "188" in the middle also passes.
     */
    private fun isSupportedCode(code: String): Boolean {
        return code.contains("182")
                || code.contains("322")
                || code.contains("188")
                || code.contains("106")
                || code.contains("0355")
                || code.contains("0356")
    }

    open fun onUinLengthChanged(length: Int) {
        // The bottom bar unlocks at 20 characters: a length of 19 keeps it disabled and 20 enables
        // it. Any change of length also resets the view to its empty state.
        viewState.setBottomBarEnabled(length >= 20)
        viewState.showEmptyState()
    }

    open fun trackScreenOpened() {
        analyticsManager.sendEvent(R.string.an_payments_pay_by_uin)
    }

    open fun onUinEntered(uin: String) {
        // The reset happens before validation, so it also runs when the code is rejected.
        termsOfUseManager.reset()
        viewState.hideKeyboard()
        if (isSupportedCode(uin)) {
            presenterScope.launch {
                trackLoading()

                val containsCode182 = uin.containsCode182()
                // Computed once and passed to both setLoadingState calls, so the loading indicator
                // is turned off in the same mode it was turned on.
                val isProgressBackground = containsCode182 && featureManager.isEnabled(354)
                viewState.setLoadingState(true, isProgressBackground)
                if (containsCode182) {
                    // Only code-182 requests start the timer, and both trackTaxDuration and
                    // trackTaxFailEvent are gated on the same flag, so their elapsed time is
                    // measured from this request's start.
                    trackStart()
                }

                val result = model.loadUinInfo(uin)
                when (result) {
                    is ApiResult.Success<RenbeLixInfoData> -> {
                        val uinInfo = result.data
                        // Loading is cleared before the navigation call in both result branches.
                        viewState.setLoadingState(false, isProgressBackground)
                        saveUinInfo(uinInfo)
                        if (uinInfo.isPayable) {
                            viewState.openPrepayScreen(uinInfo, stringProvider.getString(R.string.an_payments_pay_by_uin))
                        } else {
                            viewState.openUinDetails(uin, uinInfo.numberData)
                        }
                        if (containsCode182) {
                            trackTaxDuration()
                        }
                    }
                    is ApiResult.Failure -> {
                        val e = result.error
                        viewState.setLoadingState(false, isProgressBackground)
                        if (e is ApiException) {
                            // For an ApiException the server's message becomes the header title,
                            // with a fixed resource as the body.
                            viewState.showHeader(e.error.message ?: "", R.string.error_receiving_data)
                            if (containsCode182) {
                                trackTaxFailEvent(e, errorMessageRes = R.string.error_receiving_data)
                            }
                        } else {
                            // Other failures get a tax-flavoured title and a general message, both
                            // as resources, and the same pair is sent to analytics.
                            val errorTitle = getTaxErrorRes(e)
                            val errorMessage = getErrorRes(e)
                            viewState.showHeaderResources(errorTitle, errorMessage)
                            if (containsCode182) {
                                trackTaxFailEvent(e, errorTitle, errorMessage)
                            }
                        }
                        trackErrorEvent()
                        e.ignoreError()
                    }
                    else -> {
                        // Any ApiResult subtype other than Success or Failure ends the coroutine
                        // with this exception.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }

        } else {
            viewState.showUinError()
            trackErrorEvent()
        }
    }

    override fun onFirstViewAttach() {
        viewState.setQrScanVisible(cameraServiceManager.isCameraAvailable())
        viewState.setOfferVisible(!termsOfUseManager.isAccepted())
        trackScreenOpened()
        // Copying the mutable property into a local val allows the null check to smart-cast it.
        val uri = uri
        if (uri != null) {
            // The scanner is opened with the same request key as onScanClick, so its result also
            // arrives at stringResultListener.
            commonNavigator.openQrScan(stringResultListener.requestKey, true, uri)
        }
    }

    private val stringResultListener = registerStringResultListener { code: String? ->
        if (code != null) {
            viewState.showUin(code)
        }
    }

    /**
     * The FragmentResultOwner methods all delegate to requestKeyDelegate, which keeps registration
     * and result dispatch in one place.
     */
    override fun registeredKeys(): Collection<String> {
        return requestKeyDelegate.registeredKeys()
    }

    override fun setResult(key: String, bundle: Bundle) {
        requestKeyDelegate.setResult(key, bundle)
    }

    override fun register(requestKey: String?, listener: (String, String) -> Unit): FragmentResultOwner.Listener {
        return requestKeyDelegate.register(requestKey, listener)
    }

    open fun onScanClick() {
        trackScanClick()
        // Unlike onFirstViewAttach, this passes a null uri.
        commonNavigator.openQrScan(stringResultListener.requestKey, true, null)
    }
}
