/*
 * Drives the fine details screen from loading to payment. onFirstViewAttach calls load, which
 * fetches the fine and then its photos and ways of paying, and hands the fine to show. show stores
 * response and fine; clickItem and onIncorrectDataResult return early without them. Rows come from
 * rows() and go out through showPaymentTypes, and the pay buttons come from showPayButtons. Both
 * read photos, paymentTypes, isMoveToPaid and hasIncorrectData, so changing any of those needs the
 * rows rebuilt. Marking the fine paid runs load again.
 */
package ru.syredex.android.fines.details

import android.animation.ArgbEvaluator
import android.os.Bundle
import api.ApiException
import api.ApiService
import app.navigation.Router
import app.util.DateParser
import fines.details.adapter.FineDetailsItem
import fines.details.adapter.FineDetailsItem.Action
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.network.response.FineResponse
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataBottomDialog
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataResult
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.common.ui.photo.PhotoPagerFragment
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.map.MapArgs
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder
import util.errorToBundle

/**
 * A fine's details screen: loads the fine that the screen's arguments name ("extra_offence_id";
 * "extra_move_to_paid" when the user came to mark it paid; a court order comes through the same
 * request as a fine) with its photos and the ways of paying it, lays out its rows and the pay
 * buttons, and carries out what the rows and buttons ask: the place on the map, the photos, the
 * info pages, what paying takes, paying, marking the fine paid elsewhere, and the reports that the
 * fine isn't the user's or lacks data.
 */
class FineDetailsPresenter(
    private val api: ApiService,
    private val paymentTypesModel: PaymentTypesModel,
    private val getPaymentInfoUseCase: GetPaymentInfoUseCase,
    private val router: Router,
) : MvpPresenter<DetailsView>(), PromoBannersHandler, SupportPresenterConnectorHolder {

    override lateinit var promoBannersProducer: PromoBannersProducer
    override val bannerIds: List<Int> = emptyList()
    override var supportPresenterConnector = SupportPresenterConnector { }

    /**
     * Set by setArguments. It stays 0 when no arguments arrive, and load then asks for offence 0.
     */
    private var offenceId = 0L
    private var isMoveToPaid = false

    /**
     * Null until show runs. While it is null, clickItem and onIncorrectDataResult do nothing.
     */
    private var response: FineResponse.Fine? = null
    private var fine: Fine? = null
    private var photos = emptyList<String>()
    /**
     * Empty until load finishes, so an early onPayButtonClick falls back to PaymentType.CARD.
     */
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    private var paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult? = null
    /**
     * Disposed before each new payment info request and in onDestroy.
     */
    private var paymentInfoRequest: u6.c_2? = null
    /**
     * Becomes true once the wrong-data report is accepted. rows() then leaves out the "not my
     * fine" button.
     */
    private var hasIncorrectData = false
    /**
     * Starts at -1, outside 0..1, so the first onListScrolled always gets past the repeat check
     * and updates the toolbar.
     */
    private var toolbarFraction = -1f

    /** The pay buttons' state as the screen handed it over last, before it went away. */
    private var mainButtonEnabled = true
    private var extraButtonTypes = emptyList<PaymentType>()
    /**
     * The only one of these four that is read back: showPayButtons passes it as the isEnabled
     * argument.
     */
    private var toggleChecked = false
    private var subtitle = ""

    fun setArguments(arguments: Bundle?) {
        // Null arguments leave the defaults, offence 0 and no move-to-paid. Missing keys read as 0
        // and false.
        arguments ?: return
        offenceId = arguments.getLong(EXTRA_ID)
        isMoveToPaid = arguments.getBoolean(EXTRA_MOVE_TO_PAID)
    }

    /**
     * Runs for the first view only, so re-attaching a recreated screen replays the view state
     * instead of loading again.
     */
    override fun onFirstViewAttach() {
        load()
    }

    private fun load() {
        // The progress and the LOADING pay button go out before any request, and load's outcome
        // replaces them.
        viewState.showProgress()
        viewState.setPayButtonListener(ProgressPayButton.Type.LOADING)
        presenterScope.launch {
            // The fine comes first. Photos and payment types are then fetched one after the other
            // on the IO dispatcher, so all three finish before anything is shown.
            val result = api.getFineInfoSuspend(offenceId)
            photos = withContext(Dispatchers.IO) {
                // Any photo failure becomes an empty list, and the fine then shows without photo
                // rows.
                runCatching { api.getPhotos(offenceId).blockingGet().photos }.getOrDefault(emptyList())
            }
            paymentTypes = withContext(Dispatchers.IO) {
                paymentTypesModel.getPaymentTypes().subscribeOn(Schedulers.io()).blockingGet()
            }
            // Hidden before the branch, so both success and failure end the progress.
            viewState.hideProgress()
            when (result) {
                is ApiResult.Success -> show(result.data.fine)
                is ApiResult.Failure -> {
                    viewState.showError(result.error.errorToBundle())
                    // Null for errors that are not an ApiException. An IOException, for example,
                    // leads to setPayButtonError(null, load_error, null, false).
                    val apiError = (result.error as? ApiException)?.error
                    viewState.setPayButtonError(apiError?.message, R.string.fine_details_load_error, apiError?.code, apiError?.message != null)
                    viewState.setPayButtonListener(ProgressPayButton.Type.ERROR)
                }
            }
        }
    }

    private fun show(response: FineResponse.Fine) {
        this.response = response
        // The current time goes into toFine together with the response.
        val fine = response.toFine(System.currentTimeMillis())
        this.fine = fine
        // A blank description falls back to the UIN.
        viewState.showMessage(response.description.ifBlank { response.uin })
        viewState.showPaymentTypes(rows(response, fine))
        showPayButtons(fine)
    }

    /** The rows of [fine]: its sum, its facts, its photos, the info pages and what can be done with it. */
    internal fun rows(response: FineResponse.Fine, fine: Fine): List<FineDetailsItem> = buildList {
        // The discount date is shown only while fine.isDiscountActive; otherwise the Amount row
        // gets null.
        val discountUntil = response.discountUntil.takeIf { fine.isDiscountActive }
        add(FineDetailsItem.Amount(fine.amount, fine.amountWithoutDiscount, discountUntil, response.isPaid))
        add(FineDetailsItem.Row(R.string.fine_details_uin, response.uin, Action.COPY_UIN))
        // The date row, and its info action, appear only when the response has a date.
        response.date?.let { add(FineDetailsItem.Row(R.string.fine_details_date, DateParser.format(it, DATE_PATTERN), Action.INFO_ACCRUAL_DATE)) }
        if (response.article.isNotBlank()) add(FineDetailsItem.Row(R.string.fine_details_article, response.article))
        if (response.description.isNotBlank()) add(FineDetailsItem.Row(R.string.fine_details_description, response.description))
        if (hasPlace(response)) add(FineDetailsItem.Row(R.string.fine_details_place, response.place.orEmpty(), Action.MAP))
        // One row per photo. The index lets PHOTO open the pager at that photo.
        photos.forEachIndexed { index, url -> add(FineDetailsItem.Row(R.string.fine_details_photo, url, Action.PHOTO, index)) }
        // Only a partly paid, still unpaid fine gets this row. With paidAmount 500 and isPaid
        // false, both this row and the not-paid row appear.
        if (response.paidAmount > 0 && !response.isPaid) {
            add(FineDetailsItem.Row(R.string.fine_details_info_partial, "", Action.INFO_PARTIAL_PAYMENT))
        }
        if (!response.isPaid) {
            add(FineDetailsItem.Row(R.string.fine_details_info_not_paid, "", Action.INFO_NOT_PAID))
            if (isMoveToPaid) add(0, FineDetailsItem.Button(R.string.fine_details_mark_paid, Action.MARK_PAID))
            add(FineDetailsItem.Button(R.string.fine_details_payment_info, Action.PAYMENT_INFO))
            if (!isMoveToPaid) add(FineDetailsItem.Button(R.string.fine_details_mark_paid, Action.MARK_PAID))
        }
        // Left out once the wrong-data report was accepted, which onIncorrectDataResult records.
        if (!hasIncorrectData) add(FineDetailsItem.Button(R.string.fine_details_not_my_fine, Action.NOT_MY_FINE))
        add(FineDetailsItem.Button(R.string.fine_details_not_enough_data, Action.NOT_ENOUGH_DATA))
        add(FineDetailsItem.Button(R.string.fine_details_support, Action.SUPPORT))
    }

    private fun hasPlace(response: FineResponse.Fine): Boolean {
        // A place needs both coordinates, a non-blank name, and not both coordinates zero. (0.0,
        // 0.0) gives no row, while (0.0, 37.6) gives one.
        val latitude = response.latitude ?: return false
        val longitude = response.longitude ?: return false
        return !response.place.isNullOrBlank() && (latitude != 0.0 || longitude != 0.0)
    }

    /**
     * False before load, for a paid fine, or for a zero sum. A null response also counts as not
     * payable, because isPaid == false fails on null.
     */
    private fun isPayable(fine: Fine?) = fine != null && response?.isPaid == false && fine.amount > 0

    private fun showPayButtons(fine: Fine) {
        when {
            // Payable with ways to pay: real buttons. Payable without them: an error button.
            // Anything else: the paid state.
            isPayable(fine) && paymentTypes.types.isNotEmpty() -> {
                // The saved-card text appears only when saved types exist, and the discount text
                // only while a discount is active.
                viewState.updatePayButtons(
                    paymentTypes,
                    false,
                    if (paymentTypes.savedTypes.isNotEmpty()) R.string.fine_details_saved_card else null,
                    if (fine.isDiscountActive) R.string.fine_details_pay_discount else null,
                    null,
                    null,
                    toggleChecked,
                    fine.amount,
                )
                viewState.setPayButtonListener(ProgressPayButton.Type.SUCCESS)
            }
            isPayable(fine) -> {
                // No server message here, so isError is false.
                viewState.setPayButtonError(null, R.string.fine_details_no_payment_types, null, false)
                viewState.setPayButtonListener(ProgressPayButton.Type.ERROR)
            }
            else -> {
                // Called through DefaultImpls with MASK_NO_TOGGLE, so the toggle, the count's
                // plural and the count fall to their defaults.
                DetailsView.DefaultImpls.updatePayButtonsDefault(
                    viewState, PaymentTypesModel.PaymentTypes(emptyList(), emptyList()), true,
                    null, R.string.fine_details_paid, null, null, false, 0L, MASK_NO_TOGGLE, null,
                )
                viewState.setPayButtonListener(ProgressPayButton.Type.SUCCESS)
            }
        }
    }

    /** A click on a row or a button of the list. */
    fun clickItem(item: Any) {
        // Items that are neither a Row nor a Button, and items with no action, are ignored.
        val action = when (item) {
            is FineDetailsItem.Row -> item.action
            is FineDetailsItem.Button -> item.action
            else -> null
        } ?: return
        // Before a successful load there is nothing to act on, so the click is dropped.
        val response = response ?: return
        val fine = fine ?: return
        when (action) {
            // The UIN goes out through showPaymentLink.
            Action.COPY_UIN -> viewState.showPaymentLink(response.uin)
            // The 0.0 defaults are never used in practice, because a MAP row exists only when
            // hasPlace found both coordinates.
            Action.MAP -> router.documentScreens.openMap(
                MapArgs(response.latitude ?: 0.0, response.longitude ?: 0.0, response.place.orEmpty())
            )
            // rows() gives PHOTO only to Rows, so the cast holds.
            Action.PHOTO -> router.documentScreens.openPhotoPager(photos, (item as FineDetailsItem.Row).index, PhotoPagerFragment.Type.FINE)
            Action.INFO_NOT_PAID -> openInfo(InfoPresenter.InfoType.FINE_NOT_PAID, response, fine)
            Action.INFO_ACCRUAL_DATE -> openInfo(InfoPresenter.InfoType.ACCRUAL_DATE, response, fine)
            Action.INFO_PARTIAL_PAYMENT -> openInfo(InfoPresenter.InfoType.PARTIAL_PAYMENT, response, fine)
            Action.PAYMENT_INFO -> loadPaymentInfo(fine)
            Action.NOT_MY_FINE -> viewState.showIncorrectDataDialog(
                IncorrectDataArgs(fine.id, DebtType.FINE, IncorrectDataBottomDialog.Type.HEADER)
            )
            // The report carries the fine's id and its UIN.
            Action.NOT_ENOUGH_DATA -> viewState.showNotEnoughDataDialog(NotEnoughDataArgs(fine.id, DebtType.FINE, response.uin))
            Action.MARK_PAID -> markPaid(fine)
            Action.SUPPORT -> supportPresenterConnector.openSupport()
        }
    }

    private fun openInfo(type: InfoPresenter.InfoType, response: FineResponse.Fine, fine: Fine) {
        router.documentScreens.openFineInfo(type, response.uin, response.date?.let { DateParser.format(it, DATE_PATTERN) }, fine)
    }

    /** What paying the fine takes (the sum, the commission, the payer and recipients), in a dialog. */
    private fun loadPaymentInfo(fine: Fine) {
        viewState.showLoading()
        // A repeated tap replaces the pending request: the old handle is disposed first, so the
        // field holds at most one.
        paymentInfoRequest?.dispose()
        // A single fine id of type FINE.
        paymentInfoRequest = getPaymentInfoUseCase.execute(GetPaymentInfoUseCase.Params(listOf(fine.id), DebtType.FINE, null, null, false))
            .t(
                { info ->
                    paymentInfo = info
                    viewState.showContent()
                    viewState.showPaymentInfo(fine.amount, info)
                },
                { error ->
                    viewState.showContent()
                    // MASK_DEFAULT_TITLES makes the dialog use the default title and button, so
                    // the 0 values are not used.
                    DetailsView.DefaultImpls.showErrorDialogDefault(viewState, messageOf(error), 0, 0, MASK_DEFAULT_TITLES, null)
                },
            )
    }

    /** Marks the fine paid elsewhere: the server closes it, and the screen shows it paid. */
    private fun markPaid(fine: Fine) {
        viewState.showLoading()
        presenterScope.launch {
            // runCatching turns a failed blockingAwait into a failed Result, so the failure
            // reaches onFailure instead of escaping the coroutine.
            val result = withContext(Dispatchers.IO) { runCatching { api.closeOrdersBatch(fine.id).blockingAwait() } }
            viewState.showContent()
            result
                .onSuccess {
                    viewState.showTitle(R.string.fine_details_marked_paid)
                    // A full reload makes the rows and buttons show the fine as the server now
                    // returns it.
                    load()
                }
                .onFailure { DetailsView.DefaultImpls.showErrorDialogDefault(viewState, messageOf(it), 0, 0, MASK_DEFAULT_TITLES, null) }
        }
    }

    /**
     * The server's message comes first, then the exception's own message, then an empty string.
     */
    private fun messageOf(error: Throwable): String =
        (error as? ApiException)?.error?.message ?: error.message.orEmpty()

    /** The user sent the report that the fine's data are wrong: it goes to the server. */
    fun onIncorrectDataResult() {
        // With no fine loaded, the report is not sent.
        val response = response ?: return
        presenterScope.launch {
            val report = IncorrectDataResult(FROM, mapOf("part" to IncorrectDataBottomDialog.Type.HEADER.name), response.uin)
            when (val result = api.postIncorrectData(response.id, DebtType.FINE.value, report)) {
                is ApiResult.Success -> {
                    hasIncorrectData = true
                    viewState.showTitle(R.string.fine_details_incorrect_data_sent)
                    // The rows are rebuilt so the "not my fine" button disappears now that
                    // hasIncorrectData is true.
                    fine?.let { viewState.showPaymentTypes(rows(response, it)) }
                }
                is ApiResult.Failure -> viewState.showError(result.error.errorToBundle())
            }
        }
    }

    /** A way of paying was chosen ([isReady]: the buttons were not loading); closeScreen keeps the toggle's state. */
    fun onPaymentTypeClick(type: PaymentType, isReady: Boolean) {
        val fine = fine
        // Returns showTitle's Unit, so nothing opens for a missing, paid or zero fine.
        if (fine == null || !isPayable(fine)) return viewState.showTitle(R.string.fine_details_nothing_to_pay)
        // The screen closes before the prepay screen opens, and paymentInfo goes along whether or
        // not it was loaded.
        viewState.closeScreen()
        router.coreScreens.openPrepayActivity(
            DebtType.FINE, listOf(fine.id), emptyList<Long>(), emptyList<Long>(), type, null, null, paymentInfo, false, null,
        )
    }

    /** The pay button itself: pays in the first way offered. */
    fun onPayButtonClick() {
        // Falls back to CARD when no ways of paying were loaded.
        onPaymentTypeClick(paymentTypes.types.firstOrNull() ?: PaymentType.CARD, true)
    }

    /** Again, after the fine or its ways of paying failed to load. */
    fun onPayButtonErrorClick() = load()

    /**
     * The list was scrolled to [offset] pixels: the toolbar turns from see-through over the fine's
     * head to solid with its title as the head scrolls away.
     */
    fun onListScrolled(offset: Int) {
        // The fraction is offset divided by 300, clamped to 0..1. For example, 150 gives 0.5 and
        // 600 gives 1.
        val fraction = (offset / TOOLBAR_SCROLL_RANGE).coerceIn(0f, 1f)
        // Repeated offsets past either end give the same fraction, so they are skipped.
        if (fraction == toolbarFraction) return
        toolbarFraction = fraction
        val color = ArgbEvaluator().evaluate(fraction, COLOR_OVER_HEAD, COLOR_TOOLBAR) as Int
        // The background's alpha byte comes from the fraction. At 0.5, round(127.5) is 128, which
        // gives 0x80FFFFFF.
        val background = (Math.round(fraction * 255) shl 24) or (COLOR_BACKGROUND and 0xFFFFFF)
        // The toolbar values ride through setAmount: fraction, text colour, background, and
        // elevation (0.5 gives 4).
        viewState.setAmount(fraction, color, background, fraction * TOOLBAR_ELEVATION)
    }

    fun onBackClick() {
        router.closeCurrent()
    }

    fun setMainButtonState(enabled: Boolean) {
        mainButtonEnabled = enabled
    }

    fun setExtraButtonState(types: List<PaymentType>) {
        extraButtonTypes = types
    }

    fun setToggleState(checked: Boolean) {
        toggleChecked = checked
    }

    fun setSubtitleState(subtitle: String) {
        this.subtitle = subtitle
    }

    override fun onBannersLoaded(bannersData: List<PromoBanner>) = Unit

    /**
     * Stops a payment info request that is still pending when the presenter goes away.
     */
    override fun onDestroy() {
        paymentInfoRequest?.dispose()
    }

    private companion object {
        const val EXTRA_ID = "extra_offence_id"
        const val EXTRA_MOVE_TO_PAID = "extra_move_to_paid"
        const val FROM = "fine_details"

        /** updatePayButtonsDefault's bits of the toggle, the count's plural and the count: all left out. */
        const val MASK_NO_TOGGLE = 0x4 or 0x10 or 0x20

        /** showErrorDialogDefault's bits of the title and the button: both the defaults. */
        const val MASK_DEFAULT_TITLES = 0x2 or 0x4

        /**
         * The scroll distance in pixels over which the toolbar turns fully solid.
         */
        const val TOOLBAR_SCROLL_RANGE = 300f
        const val TOOLBAR_ELEVATION = 8f
        const val COLOR_OVER_HEAD = 0xFFFFFFFF.toInt()
        const val COLOR_TOOLBAR = 0xFF212121.toInt()
        const val COLOR_BACKGROUND = 0xFFFFFFFF.toInt()
        const val DATE_PATTERN = "dd.MM.yyyy"
    }
}
