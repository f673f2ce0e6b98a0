/*
 * Turns action strings from a web page into native navigation. handleAction decides whether a
 * string opens a screen or closes the current one. For an open action it matches the URI's last
 * path segment to a ScreenId and reads that screen's query parameters into arguments for a Router
 * call. The companion's helpers decode parameters, split comma lists and build payment and UIN
 * data, and they throw when a required parameter is missing. Opening the QR scanner passes the key
 * of resultHandle, so a string result under that key is serialized with Moshi and sent back to the
 * page as a script.
 */
package ru.syredex.android.webview.actionhandler

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import views.ActionHandlerView
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.navigation.Router
import app.navigation.ScreenId
import app.navigation.ScreenId.*
import app.profile.menu.DocumentType
import extensions.getQueryParameters
import crash.CrashlyticsManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fragmentresult.FragmentResultOwner as FeatureManager
import fragmentresult.RequestKeyDelegate as ResultRegistry
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import finemap.MapMode
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.ui.photo.PhotoPagerFragment
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.map.MapArgs
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment.Companion.AddTaxDocsArgs
import ru.syredex.android.taxes.details.TaxDetailsArgs
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.webview.Result
import ru.syredex.android.webview.WebViewFeaturePresenter
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider.scopeOf

/**
 * The FeatureManager contract is delegated to a ResultRegistry built from this class's companion
 * object. That delegate supplies the result-listener machinery used by resultHandle.
 */
class ActionHandlerPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val crashlyticsManager: CrashlyticsManager,
    private val navigator: Router,
    private val moshi: Moshi
) : BaseCoroutinePresenter<ActionHandlerView>(coroutineDispatcherProvider),
    FeatureManager by ResultRegistry(ActionHandlerPresenter) {

    /**
     * Registered once, when the presenter is constructed. Its key is passed to the QR scanner in
     * the SCREEN_ID_SCAN_QR branch, which ties the scanner's string result back to this listener.
     */
    private val resultHandle = with(FeatureManager) {
        registerStringResultListener { result ->
            scopeOf(this@ActionHandlerPresenter).launch {
                // The listener runs in the presenter's coroutine scope, because building the JSON
                // suspends. The JSON is wrapped in the bridge call and then handed to the view to
                // run as a script.
                viewState.showScript(WebViewFeaturePresenter.wrapInBridge(buildScanResultJson(result)))
            }
        }
    }

    /**
     * Serializes on coroutineDispatcher and returns the JSON text of Result("scan_result",
     * result). result.toString() turns a null result into the four-letter string "null" rather
     * than a JSON null.
     */
    private suspend fun buildScanResultJson(result: String?): String = withContext(coroutineDispatcher) {
        // Result is generic, so the adapter is requested for the parameterized type
        // Result<String>. A bare Result::class adapter would not carry the String type argument.
        return@withContext moshi.adapter<Result<String>>(
            Types.newParameterizedType(Result::class.java, String::class.java)
        ).toJson(
            Result(
                "scan_result",
                result.toString()
            )
        )
    }

    // region handle actions
    private var closing = false

    /**
     * Work runs in a coroutine launched in the presenter scope, so this call returns at once.
     * Strings that are neither open-screen nor close actions are ignored. closing is a
     * presenter-wide flag, set by the first close action and never reset here.
     */
    fun handleAction(action: String) {
        scopeOf(this).launch {
            when {
                action.isOpenScreenAction -> {
                    val uri = Uri.parse(action)
                    // The match is by each entry's value, not by its enum name. No match,
                    // including a URI with no path, gives null and falls to the report below.
                    val screenId = ScreenId.entries.find { it.value == uri.getLastPathSegment() }
                    if (screenId == null) {
                        crashlyticsManager.report(Exception("Not supported screenId for action: $action"))
                        // Leaves the coroutine after reporting, so no navigation happens for an
                        // unknown screen.
                        return@launch
                    }
                    when (screenId) {
                        // Some known ids are deliberately routed to a crash report with the same
                        // message as unknown ids, and they open nothing.
                        SCREEN_ID_FINES_REGISTRATION ->
                            crashlyticsManager.report(Exception("Not supported screenId for action: $action"))

                        SCREEN_ID_USER_NOTIFICATIONS -> {
                            val url = uri.toString().substringAfter("url=", "")
                            navigator.coreScreens.openUserNotifications(url)
                        }

                        SCREEN_ID_PROFILE_MENU ->
                            crashlyticsManager.report(Exception("Not supported screenId for action: $action"))

                        SCREEN_ID_TAX_DETAILS -> {
                            // Required. A missing id fails requireNotNull, and a non-numeric id
                            // throws NumberFormatException from toLong. In both cases navigation
                            // stops for this action.
                            val taxId = requireNotNull(uri.getQueryParameter("id")?.toLong())
                            // The flag is true only for the text "true" in any letter case. Absent
                            // or other values give false.
                            val isOpenPartialPayment =
                                uri.getQueryParameter("is_open_partial_payment")?.toBoolean() ?: false
                            navigator.taxScreens.openTaxDetailsScreen(
                                TaxDetailsArgs(
                                    taxId = taxId,
                                    isOpenPartialPayment = isOpenPartialPayment
                                )
                            )
                        }

                        SCREEN_ID_TAX_LIST ->
                            crashlyticsManager.report(Exception("Not supported screenId for action: $action"))

                        SCREEN_ID_FINE_DETAILS -> {
                            val fineId = requireNotNull(uri.getQueryParameter("id")?.toLong())
                            // An absent type is passed on as an empty string, so
                            // OffenceType.fromValue decides what an empty value maps to.
                            val fineType = OffenceType.fromValue(uri.getQueryParameter("type").orEmpty())
                            navigator.addingFlow.openTaxOffence(fineId, fineType)
                        }

                        SCREEN_ID_FINE_LIST -> {
                            // Unlike the detail screens, a missing or malformed id here becomes a
                            // null carId instead of failing.
                            val carId = uri.getQueryParameter("id")?.toLongOrNull()
                            val isOpenNotification =
                                uri.getQueryParameter("is_open_notification")?.toBoolean() ?: false
                            val isRegistration = uri.getQueryParameter("is_registration")?.toBoolean() ?: false
                            val isClearStack = uri.getQueryParameter("clear_screens_stack")?.toBoolean() ?: false
                            navigator.addingScreens.openFineList(
                                carId,
                                isOpenNotification,
                                isRegistration,
                                isClearStack
                            )
                        }

                        SCREEN_ID_SCAN_QR -> {
                            // The scanner reports back under resultHandle's key, which routes the
                            // scanned string to the listener registered at construction.
                            navigator.coreScreens.openQrScan(resultHandle.key(), true, null)
                        }

                        SCREEN_ID_ADD_CAR -> {
                            // from is always put into the arguments bundle, as an empty string
                            // when the parameter is absent.
                            val from = uri.getQueryParameter("from") ?: ""
                            navigator.addingScreens.openAdding(
                                DocumentType.TRANSPORT,
                                bundleOf("from" to from), false, false, null, null, null, false
                            )
                        }

                        SCREEN_ID_ADD_ORGANIZATION -> {
                            // True only when type is exactly "registration", in case-sensitive
                            // comparison.
                            val isFromDetails = uri.getQueryParameter("type") == "registration"
                            val openPreloadScreen = uri.getQueryParameter("is_open_preload_screen")?.toBoolean() ?: false
                            // This screen reads the car from transport_id, while the
                            // driver-licence branch reads it from id.
                            val carId = uri.getQueryParameter("transport_id")?.toLongOrNull()
                            val from = uri.getQueryParameter("from") ?: ""
                            val organizationId = uri.getQueryParameter("organization_id")?.toLongOrNull()
                            val isRegistrationFlow = uri.getQueryParameter("is_registration_flow")?.toBoolean() ?: false
                            // carId and organizationId go into separate positional slots of
                            // openAdding. Both are null when their parameter is absent or not a
                            // number.
                            navigator.addingScreens.openAdding(
                                DocumentType.ORGANIZATION,
                                bundleOf(
                                    "from" to from, "is_from_details" to isFromDetails,
                                    "is_open_preload_screen" to openPreloadScreen, "is_registration_flow" to isRegistrationFlow
                                ),
                                false, false, carId, null, organizationId, false
                            )
                        }

                        SCREEN_ID_ADD_DRIVER_LICENSE -> {
                            // The raw type, possibly null, is resolved by
                            // RegistrationMode.fromValue. Only ADD and REGISTRATION navigate, and
                            // any other result silently does nothing.
                            when (RegistrationMode.fromValue(uri.getQueryParameter("type"))) {
                                RegistrationMode.ADD -> {
                                    val from = uri.getQueryParameter("from") ?: ""
                                    val carId = uri.getQueryParameter("id")?.toLongOrNull()
                                    val isRegistrationFlow =
                                        uri.getQueryParameter("is_registration_flow")?.toBoolean() ?: false
                                    navigator.addingScreens.openAdding(
                                        DocumentType.DL,
                                        bundleOf("from" to from, "is_from_details" to false, "is_registration_flow" to isRegistrationFlow),
                                        false, false, carId, null, null, false
                                    )
                                }

                                RegistrationMode.REGISTRATION -> {
                                    val isOpenOrganization =
                                        uri.getQueryParameter("is_need_to_open_organization")?.toBoolean() ?: false
                                    // The is_after_car parameter supplies the isFromLicenseDetails
                                    // argument.
                                    val isFromLicenseDetails = uri.getQueryParameter("is_after_car")?.toBoolean() ?: false
                                    val carId = uri.getQueryParameter("id")?.toLongOrNull()
                                    val from = uri.getQueryParameter("from").orEmpty()
                                    val isRegistrationFlow =
                                        uri.getQueryParameter("is_registration_flow")?.toBoolean() ?: false
                                    navigator.addingScreens.openAddDriverLicense(
                                        RegistrationMode.REGISTRATION,
                                        from,
                                        isOpenOrganization,
                                        isFromLicenseDetails,
                                        carId,
                                        isRegistrationFlow
                                    )
                                }

                                else -> Unit
                            }
                        }

                        SCREEN_ID_PAYMENT_CARD -> {
                            // parsePaymentData throws when any of its required parameters is
                            // missing, so a partial URI opens no payment screen.
                            val paymentData = uri.parsePaymentData()
                            navigator.fineScreens.openPaymentWeb(paymentData, null)
                        }

                        SCREEN_ID_PAYMENT_SBP -> {
                            // The SBP data wraps the same PaymentData parsed for the card flow and
                            // adds the link, payment id and order id.
                            val paymentData = uri.parseSbpPaymentData(uri.parsePaymentData())
                            navigator.fineScreens.openSbpConfirm(
                                paymentData,
                                requireNotNull(uri.getQueryParameter("bank_package_name")),
                                requireNotNull(uri.getQueryParameter("bank_scheme")),
                            )
                        }

                        SCREEN_ID_PAYMENT_SUCCESS -> {
                            val paymentData = uri.parsePaymentData()
                            // The transaction_id parameter is required and is passed as the screen
                            // name.
                            val screenName = requireNotNull(uri.getQueryParameter("transaction_id"))
                            // Null when transport_id is missing or non-numeric. Once it is
                            // present, the uin parameters become required.
                            val uinInfoNumberData = uri.parseUinInfoNumber()
                            val paymentType =
                                uri.getQueryParameter("payment_type")?.let { PaymentType.valueOf(it) }
                            navigator.coreScreens.openPaymentPreSuccess(
                                paymentData,
                                screenName,
                                uinInfoNumberData,
                                paymentType
                            )
                        }

                        SCREEN_ID_PAYMENT_PRE_SUCCESS -> {
                            val paymentData = uri.parsePaymentData()
                            val screenName = requireNotNull(uri.getQueryParameter("transaction_id"))
                            val uinInfoNumberData = uri.parseUinInfoNumber()
                            val paymentType =
                                uri.getQueryParameter("payment_type")?.let { PaymentType.valueOf(it) }
                            navigator.coreScreens.openPaymentSuccess(
                                paymentData,
                                screenName,
                                uinInfoNumberData,
                                paymentType
                            )
                        }

                        SCREEN_ID_PAYMENT_ERROR -> {
                            val paymentData = uri.parsePaymentData()
                            val screenName = requireNotNull(uri.getQueryParameter("transaction_id"))
                            // A non-numeric payment_id becomes null rather than failing the
                            // action.
                            val paymentId = uri.getQueryParameter("payment_id")?.toIntOrNull()
                            val errorName = uri.getQueryParameter("error_name")
                            val errorMessage = uri.getQueryParameter("error_message")
                            val uinInfoNumberData = uri.parseUinInfoNumber()
                            navigator.coreScreens.openPaymentErrorScreen(
                                paymentData,
                                screenName,
                                paymentId,
                                errorName,
                                errorMessage,
                                uinInfoNumberData,
                            )
                        }

                        SCREEN_ID_WEBVIEW -> {
                            val title = uri.getQueryParameter("title").orEmpty()
                            val url = uri.decodeParam("url").orEmpty()
                            navigator.documentScreens.openFineShare(title, url)
                        }

                        SCREEN_ID_ADD_TAX_DOCS -> {
                            // String?.toBoolean() is true only for "true" in any case, so an
                            // absent is_registration takes the else path.
                            if (uri.getQueryParameter("is_registration").toBoolean()) {
                                navigator.taxScreens.openAddTaxDocsScreen(
                                    AddTaxDocsArgs(
                                        addType = TaxDocType.find(uri.getQueryParameter("type")),
                                        isRegistration = true
                                    )
                                )
                            } else {
                                navigator.addingFlow.openAddingTaxDocs(TaxDocType.find(uri.getQueryParameter("type")))
                            }
                        }

                        SCREEN_ID_APP_NOTIFICATION_SETTINGS -> {
                            // A fresh empty Bundle is passed, so no extra arguments reach the
                            // settings screen.
                            navigator.coreScreens.openNotificationSettings(false, Bundle())
                        }

                        SCREEN_ID_APP_HIBERNATION_SETTINGS -> {
                            navigator.coreScreens.openHibernationSettings(Bundle())
                        }

                        SCREEN_ID_APP_SYSTEM_SETTINGS -> {
                            navigator.coreScreens.openShare()
                        }

                        SCREEN_ID_PROFILE_DOCUMENT -> {
                            // An absent type is looked up as an empty string. An absent or
                            // malformed id gives a null documentId.
                            val documentType = DocumentType.findByValue(uri.getQueryParameter("type").orEmpty())
                            val documentId = uri.getQueryParameter("id")?.toLongOrNull()
                            navigator.coreScreens.openProfileDocument(
                                documentType, documentId, null, null, Bundle(), null, null, null
                            )
                        }

                        SCREEN_ID_PREPAY_FOR_TAXES -> {
                            // type is checked twice. First the parameter must exist, then
                            // DebtType.fromValue must recognise it. Either failure throws and
                            // stops the action.
                            val debtType = requireNotNull(
                                DebtType.fromValue(
                                    requireNotNull(uri.getQueryParameter("type"))
                                )
                            )

                            // Each list is parsed leniently. For example, fine_ids=1,x,3 gives [1,
                            // 3], and an absent key gives an empty list.
                            val fineIds = uri.parseLongList("fine_ids")
                            val orderIds = uri.parseLongList("order_ids")
                            val taxIds = uri.parseLongList("tax_ids")
                            val paymentType = PaymentType.fromValue(uri.getQueryParameter("payment_type").orEmpty())
                            val fromScreen = uri.getQueryParameter("from").orEmpty()
                            val clickEvent = uri.getQueryParameter("click_event").orEmpty()
                            navigator.coreScreens.openPrepayActivity(
                                debtType, fineIds, orderIds, taxIds, paymentType, fromScreen, clickEvent, null, false, null
                            )
                        }

                        SCREEN_ID_PAY_BY_UIN -> {
                            navigator.addingFlow.openTaxList()
                        }

                        SCREEN_ID_RECEIPT -> {
                            // An absent id defaults to 0, but a present non-numeric id still
                            // throws NumberFormatException.
                            val offenceId = uri.getQueryParameter("id")?.toLong() ?: 0L
                            // Like the other url parameters, the file URL is decoded twice before
                            // use.
                            val fileUrl = uri.decodeParam("url").orEmpty()
                            val fileType = ReceiptActivity.FileType.fromValue(uri.getQueryParameter("type").orEmpty())
                            navigator.documentScreens.openReceiptFile(offenceId, fileUrl, fileType)
                        }

                        SCREEN_ID_MOVE_TO_PAID -> {
                            val offenceId = requireNotNull(uri.getQueryParameter("id")?.toLong())
                            val offenceType = OffenceType.fromValue(uri.getQueryParameter("type").orEmpty())
                            navigator.documentScreens.openOffenceDetails(offenceId, offenceType)
                        }

                        SCREEN_ID_PHOTOS -> {
                            // Splitting happens after decoding, so commas encoded inside a single
                            // URL also act as separators.
                            val photos = uri.decodeParamList("photos")
                            // An absent or non-numeric position starts the pager at index 0.
                            val initialPosition = uri.getQueryParameter("position")?.toIntOrNull() ?: 0
                            val type = PhotoPagerFragment.Type.fromValue(uri.getQueryParameter("type").orEmpty())
                            navigator.documentScreens.openPhotoPager(photos, initialPosition, type)
                        }

                        SCREEN_ID_MAP -> {
                            // Missing or malformed coordinates fall back to 0.0.
                            val latitude = uri.getQueryParameter("lat")?.toDoubleOrNull() ?: 0.0
                            val longitude = uri.getQueryParameter("long")?.toDoubleOrNull() ?: 0.0
                            val zoom = uri.getQueryParameter("zoom")?.toFloatOrNull() ?: 0.0f
                            val mapType = MapMode.fromValue(uri.getQueryParameter("type"))
                            // The map gets an empty title, and the type is passed raw, possibly
                            // null, to MapMode.fromValue.
                            val args = MapArgs(latitude, longitude, title = "", mode = mapType)
                            navigator.documentScreens.openMap(args)
                        }

                        SCREEN_ID_SHARE -> {
                            // Each text part defaults to an empty string, so the call always
                            // receives three non-null strings.
                            val title = uri.getQueryParameter("title").orEmpty()
                            val subject = uri.getQueryParameter("subject").orEmpty()
                            val text = uri.getQueryParameter("text").orEmpty()
                            navigator.coreScreens.openPaymentCard(title, subject, text)
                        }

                        SCREEN_ID_PREPAY -> {
                            // Same parsing as SCREEN_ID_PREPAY_FOR_TAXES, including the double
                            // type check. Both branches end in the same openPrepayActivity call.
                            val debtType = requireNotNull(
                                DebtType.fromValue(
                                    requireNotNull(uri.getQueryParameter("type"))
                                )
                            )

                            val fineIds = uri.parseLongList("fine_ids")
                            val orderIds = uri.parseLongList("order_ids")
                            val taxIds = uri.parseLongList("tax_ids")
                            val paymentType = PaymentType.fromValue(uri.getQueryParameter("payment_type").orEmpty())
                            val fromScreen = uri.getQueryParameter("from").orEmpty()
                            val clickEvent = uri.getQueryParameter("click_event").orEmpty()
                            navigator.coreScreens.openPrepayActivity(
                                debtType, fineIds, orderIds, taxIds, paymentType, fromScreen, clickEvent, null, false, null
                            )
                        }

                        SCREEN_ID_OTHER_HELPS ->
                            crashlyticsManager.report(Exception("Not supported screenId for action: $action"))

                        SCREEN_ID_FULLSCREEN_WEBVIEW -> {
                            // The decoded url is the only parameter read for this screen.
                            val url = uri.decodeParam("url").orEmpty()
                            navigator.addingFlow.openTaxByUin(url)
                        }

                        SCREEN_ID_CALENDAR -> {
                            // Every query parameter is forwarded unchanged through the
                            // getQueryParameters extension.
                            navigator.coreScreens.openCalendarScreen(
                                null, uri.getQueryParameters()
                            )
                        }
                    }
                }

                action.isCloseAction -> {
                    // Only the first close action reaches the router. Later close strings do
                    // nothing, because closing is never cleared in this class.
                    if (!closing) {
                        closing = true
                        navigator.closeCurrent()
                    }
                }

                else -> return@launch // do nothing
            }
        }
    }
    // endregion

    companion object {
        // region uri parsers
        private fun Uri.decodeParam(key: String): String? {
            // Uri.getQueryParameter already percent-decodes, and URLDecoder then decodes again.
            // This turns "+" into a space, and a stray "%" not followed by two hex digits throws
            // IllegalArgumentException.
            return this.getQueryParameter(key)?.decodeUrl()
        }

        private fun Uri.decodeParamList(key: String): List<String> {
            // An absent key gives an empty list. A present but empty value gives a list holding
            // one empty string, because "".split(",") returns [""].
            return getQueryParameter(key)?.decodeUrl()?.split(",") ?: emptyList()
        }

        private fun String.decodeUrl() = URLDecoder.decode(
            this,
            StandardCharsets.UTF_8.name()
        )

        /**
         * Absent keys give an empty list. Items that are not plain longs, such as " 2" with a
         * leading space or an empty item from "1,,2", are dropped rather than failing.
         */
        private fun Uri.parseLongList(key: String) = getQueryParameter(key)
            ?.split(",")
            ?.mapNotNull { it.toLongOrNull() }
            ?: listOf()

        private fun Uri.parsePaymentData(): PaymentData {
            // Required parameters are type, person_full_name, full_amount and fee_amount, which
            // must parse as longs, plus payment_system. Any missing one throws. The remaining
            // fields have defaults: partial amount 0, from_screen "", useBonuses false, and
            // is_tax_ip_fssp false unless "true". isSaveCard and usePseudoNative stay null when
            // absent.
            return PaymentData(
                invoiceIds = parseLongList("fine_ids"),
                finInvoiceIds = parseLongList("order_ids"),
                taxDocumentIds = parseLongList("tax_ids"),
                type = requireNotNull(
                    DebtType.fromValue(
                        requireNotNull(getQueryParameter("type"))
                    )
                ),
                person = Person(requireNotNull(decodeParam("person_full_name"))),
                amount = requireNotNull(getQueryParameter("full_amount")).toLong(),
                feeAmount = requireNotNull(getQueryParameter("fee_amount")).toLong(),
                paymentSystem = requireNotNull(getQueryParameter("payment_system")),
                null,
                listOf(),
                null,
                null,
                isTaxIpFssp = getQueryParameter("is_tax_ip_fssp").toBoolean(),
                partialAmount = getQueryParameter("tax_partial_pay_amount")?.toLongOrNull() ?: 0,
                from = getQueryParameter("from_screen").orEmpty(),
                recurringId = getQueryParameter("recurring_pay_transaction_id")?.toLongOrNull(),
                isSaveCard = getQueryParameter("is_save_card")?.toBoolean(),
                usePseudoNative = getQueryParameter("use_pseudo_native")?.toBoolean(),
                useBonuses = getQueryParameter("use_bonuses")?.toBoolean() ?: false,
                bonuses = listOf(),
            )
        }

        private fun Uri.parseSbpPaymentData(paymentData: PaymentData): SbpPaymentData {
            // payment_id goes through toIntOrNull and back to a string, which normalizes it. For
            // example, "042" becomes "42" and "abc" becomes null. The bank lists start empty and
            // no tariff is set.
            return SbpPaymentData(
                supportedBanks = listOf(),
                allBanks = listOf(),
                paymentData = paymentData,
                tariff = null,
                paymentLink = decodeParam("payment_link"),
                paymentId = getQueryParameter("payment_id")?.toIntOrNull()?.toString(),
                orderId = getQueryParameter("transaction_id")
            )
        }

        private fun Uri.parseUinInfoNumber(): UinInfoNumberData? {
            // A missing or non-numeric transport_id makes the whole UIN block optional and returns
            // null early.
            val transportId = getQueryParameter("transport_id")?.toLongOrNull() ?: return null
            // The flag is true only when has_vehicle_plate is "true" in any case.
            val hasVehiclePlate = getQueryParameter("has_vehicle_plate").toBoolean()
            // Once transport_id is present, the UIN number and its type must both be given, or
            // requireNotNull throws and the calling branch stops.
            val uin = requireNotNull(
                getQueryParameter("uin_info_number")
            )
            val uinType = requireNotNull(
                getQueryParameter("uin_info_number_type")
            )

            return UinInfoNumberData(transportId, hasVehiclePlate, uin, uinType)
        }
        // endregion

        // region uris check
        private val String.isOpenScreenAction
            get() = startsWith("exampleapp://action/open/screen")

        /**
         * Requires an exact string match. A trailing slash or any query part makes the action
         * count as neither close nor open, so it is ignored.
         */
        private val String.isCloseAction
            get() = "exampleapp://action/close" == this
        // endregion
    }
}
