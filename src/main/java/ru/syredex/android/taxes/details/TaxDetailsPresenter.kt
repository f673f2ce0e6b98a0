/*
 * Loads one tax through the API together with the available payment types, renders it into the
 * view, and turns the user's taps and dialog answers into view commands. Control starts at
 * onFirstViewAttach, which needs setArgs to have run first. Most handlers read the cached tax and
 * do nothing until the first load succeeds. show is the single rendering path: the first load, a
 * reload after a move-to-paid answer and a sent incorrect-data report all pass through it, and it
 * recomputes the remaining amount each time. Paying goes through openPrepay with OPEN_FROM, either
 * for all that is left or for a part the user chose.
 */
package ru.syredex.android.taxes.details

import android.os.Bundle
import app.ui.partialpay.PartialPayDialog
import api.ApiService
import app.navigation.Router
import blocks.TextBlock
import blocks.TitleBlock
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
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataBottomDialog
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import strings.StringProvider

/**
 * The tax details screen: loads the tax that [TaxDetailsArgs] names, shows its document, statuses,
 * details and pay buttons, and carries out paying it (whole or in part), marking it as paid
 * elsewhere, removing it and reporting wrong data.
 */
class TaxDetailsPresenter(
    private val api: ApiService,
    private val paymentTypesModel: PaymentTypesModel,
    private val router: Router,
    private val strings: StringProvider,
) : MvpPresenter<TaxDetailsView>(), PromoBannersHandler {

    /**
     * Set from outside after construction; onFirstViewAttach starts the banner load only once it
     * has been set.
     */
    override lateinit var promoBannersProducer: PromoBannersProducer
    /**
     * The banner places this screen asks the producer for; here only BANNER_ID.
     */
    override val bannerIds: List<Int> = listOf(BANNER_ID)

    /**
     * Must be set through setArgs before the first view attaches, because load reads args.taxId at
     * once and show reads isOpenPartialPayment.
     */
    private lateinit var args: TaxDetailsArgs
    /**
     * Chooses where goBack leads: the main taxes screen when true, otherwise the router closes
     * this screen.
     */
    private var isInContainer = false
    /**
     * The last tax rendered. It is null until the first successful load, and handlers that need it
     * return early while it is null.
     */
    private var tax: Tax? = null
    /**
     * Starts with no types, so show hides the pay buttons unless load has fetched at least one
     * real type.
     */
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    /**
     * Set once a wrong-data report is sent and kept for every later render, which passes it on to
     * the view.
     */
    private var hasIncorrectData = false
    /**
     * Kept here rather than in the view, so the AddToEndSingle command can hand the current state
     * to a recreated view.
     */
    private var paidByServiceExpanded = false
    /**
     * Names of buttons whose analytics arrived with data; being a set, a repeated name is stored
     * once.
     */
    private val trackedButtons = mutableSetOf<String>()

    /**
     * Has to run before the first view attaches, since load reads args immediately.
     */
    fun setArgs(args: TaxDetailsArgs) {
        this.args = args
    }

    /** Whether the screen was opened in a container activity of its own (from a push or a deep link); such a screen goes back to the taxes. */
    fun setExtras(isInContainer: Boolean) {
        this.isInContainer = isInContainer
    }

    /**
     * Moxy calls this once, when the presenter gets its first view. Views that attach later get
     * the recorded commands rather than a new load.
     */
    override fun onFirstViewAttach() {
        load()
        // Banners load only when a producer was set; their results come back through
        // onBannersLoaded.
        if (::promoBannersProducer.isInitialized) promoBannersProducer.load()
    }

    /**
     * Shows the loading fade, fetches the tax and then the payment types, and only after both
     * hides the fade and renders the tax or reports the error.
     */
    private fun load() {
        viewState.showWithFade()
        // presenterScope ends with the presenter, so a load still running when the presenter is
        // destroyed is cancelled.
        presenterScope.launch {
            val result = api.getTaxInfo(args.taxId.toString())
            // The Rx source is blocked on the IO dispatcher, so the wait does not hold the main
            // thread. The types are fetched even when the tax request failed.
            paymentTypes = withContext(Dispatchers.IO) {
                paymentTypesModel.getPaymentTypes().subscribeOn(Schedulers.io()).blockingGet()
            }
            viewState.hideWithFade()
            when (result) {
                is ApiResult.Success -> show(result.data.tax)
                is ApiResult.Failure -> viewState.showErrorMessage(Error.from(result.error))
            }
        }
    }

    private fun show(tax: Tax) {
        // Only the first render may open the partial-pay info; a reload finds a tax already cached
        // and leaves first false.
        val first = this.tax == null
        this.tax = tax
        // The remaining amount in hundredths: for example, amount 150050 and paidAmount 50000
        // leave 100050, which the header formats as 1000.50.
        val left = tax.amount - tax.paidAmount
        // The single tax account of an INN comes without a description, a group or a history of statuses.
        val united = tax.document.type == Tax.Document.Type.INN && tax.groupKey == null && tax.statusDates.isEmpty() &&
            tax.description.isEmpty()
        // The view gets the united flag and the incorrect-data flag on every render, so both stay
        // current after a report.
        viewState.updateTaxState(united, hasIncorrectData)
        // Only the united account gets the status header with its colour, number and formatted
        // amount.
        if (united) {
            // A payable tax gets COLOR_UNPAID; every other status, IN_PROGRESS included, gets
            // COLOR_PAID.
            val color = if (isPayable(tax)) COLOR_UNPAID else COLOR_PAID
            viewState.setPaymentStatus(
                strings.getString(TaxStatusItem.nameRes(tax.status)), color, tax.number.orEmpty(), COLOR_NUMBER, tax.title,
                "%d.%02d".format(left / 100, left % 100), hasIncorrectData,
            )
        }
        // The document line is the localized document name followed by its number, with the
        // remaining amount still in raw hundredths.
        viewState.setDocumentInfo("${strings.getString(documentNameRes(tax.document.type))} ${tax.document.number}", tax.title, left, hasIncorrectData)
        // Status rows are built by TaxStatusItem from the tax, with the same name lookup the
        // header uses.
        viewState.updateStatuses(TaxStatusItem.of(tax) { strings.getString(TaxStatusItem.nameRes(it)) })
        viewState.showDetails(details(tax))
        // The menu action is shown only when there is a number; a later render without a number
        // does not hide it.
        if (tax.number != null) viewState.showMenuAction()
        // Shown for a PAID tax unless isMarkedPaid is set.
        viewState.setPaidByServiceVisible(tax.status == Tax.Status.PAID && !tax.isMarkedPaid)
        // Pay buttons need both a payable status and at least one payment type. Otherwise they are
        // hidden, and the hide command, issued later, is the one applied last on replay.
        if (isPayable(tax) && paymentTypes.types.isNotEmpty()) {
            viewState.showPayButtons(R.string.tax_pay_button, left, paymentTypes, false)
        } else {
            viewState.hidePayButtons()
        }
        // A screen opened for partial payment offers the partial-pay info once, on the first
        // render, and only for a payable tax.
        if (first && args.isOpenPartialPayment && isPayable(tax)) viewState.showPartialPayInfo()
    }

    /**
     * Rows in order: the title, then the description and the date when they are not empty, then
     * the number when it is present. onItemClick recognizes the number row by its text.
     */
    private fun details(tax: Tax): List<Any> = buildList {
        add(TitleBlock(tax.title))
        if (tax.description.isNotEmpty()) add(TextBlock(tax.description))
        if (tax.date.isNotEmpty()) add(TextBlock(tax.date))
        tax.number?.let { add(TextBlock(it)) }
    }

    /**
     * The when must cover each document type, so a new type needs a string branch here before this
     * compiles.
     */
    private fun documentNameRes(type: Tax.Document.Type) = when (type) {
        Tax.Document.Type.INN -> R.string.dialog_title_inn
        Tax.Document.Type.PASSPORT -> R.string.dialog_title_passport
        Tax.Document.Type.SNILS -> R.string.dialog_title_snils
        Tax.Document.Type.UIN -> R.string.dialog_title_uin
    }

    /**
     * Only NOT_PAID and PAID_PARTIALLY count as payable; IN_PROGRESS does not.
     */
    private fun isPayable(tax: Tax) = tax.status == Tax.Status.NOT_PAID || tax.status == Tax.Status.PAID_PARTIALLY

    fun goBack() {
        if (isInContainer) viewState.openMainTaxes() else router.closeCurrent()
    }

    fun onPaymentTypeSelected(type: PaymentType, isReady: Boolean) {
        val tax = tax ?: return
        // A payment already in progress asks for confirmation first; onConfirmAccepted then pays
        // with the first loaded type, not the tapped one.
        if (tax.status == Tax.Status.IN_PROGRESS) return viewState.showCancelConfirm()
        // Otherwise the chosen type pays the whole remaining amount.
        viewState.openPrepay(type, tax.id, false, tax.amount - tax.paidAmount, OPEN_FROM)
    }

    /** The pay button: a tax being paid asks first; one that can be paid opens paying a part of it. */
    fun onPayTaxButton() {
        val tax = tax ?: return
        // The last branch catches a tax that is neither in progress nor payable and offers to mark
        // it as paid.
        when {
            tax.status == Tax.Status.IN_PROGRESS -> viewState.showCancelConfirm()
            isPayable(tax) -> viewState.showPartialPayInfo()
            else -> viewState.showMoveToPaidDialog(false, taxInfo(tax))
        }
    }

    fun onConfirmAccepted() {
        val tax = tax ?: return
        // Falls back to CARD when no types were loaded, and pays the whole remaining amount.
        viewState.openPrepay(paymentTypes.types.firstOrNull() ?: PaymentType.CARD, tax.id, false, tax.amount - tax.paidAmount, OPEN_FROM)
    }

    /**
     * Declining leaves the screen as it was.
     */
    fun onConfirmDeclined() = Unit

    /** A row of the details: the payment index is offered for copying. */
    fun onItemClick(item: Any, params: Bundle) {
        // The number row is matched by its text, so a description or date equal to the number also
        // opens the copy dialog. Every other item goes to the banner producer.
        val number = tax?.number
        if (item is TextBlock && number != null && item.text == number) viewState.showCopyDialog(number)
        else promoBannersProducer.handleItemClick(item, params)
    }

    fun onStatusClick(item: Any) {
        val tax = tax ?: return
        // Taps before the tax loads, and items that are not TaxStatusItem, are ignored.
        if (item is TaxStatusItem) viewState.showTaxStatusResult(tax, item.status)
    }

    fun onPaidByServiceClick() {
        // Each tap flips the flag and sends the new value, so the view never keeps its own copy.
        paidByServiceExpanded = !paidByServiceExpanded
        viewState.setPaidByServiceExpanded(paidByServiceExpanded)
    }

    /**
     * Opens the copy dialog for the number; does nothing when there is no tax or no number.
     */
    fun showUinHint() {
        tax?.number?.let(viewState::showCopyDialog)
    }

    /**
     * A tap on the united header does the same as the hint.
     */
    fun onUnitedTaxClick() = showUinHint()

    fun openLink(url: String) = viewState.openUrl(url)

    fun showIncorrectData(type: IncorrectDataBottomDialog.Type) {
        val tax = tax ?: return
        // The dialog gets the tax id, DebtType.TAX and the kind of report the user picked.
        viewState.showIncorrectDataDialog(IncorrectDataArgs(tax.id, DebtType.TAX, type))
    }

    fun onIncorrectDataSent() {
        // Re-rendering the cached tax puts the incorrect-data flag on the header and the document
        // line without a new request.
        hasIncorrectData = true
        tax?.let(::show)
    }

    /** Each pay button's analytics goes once a screen. */
    fun trackPaidAnalytics(data: Any?) = track("paid", data)

    fun trackStatusAnalytics(data: Any?) = track("status", data)

    fun trackDetailsAnalytics(data: Any?) = track("details", data)

    fun trackPartialAnalytics(data: Any?) = track("partial", data)

    private fun track(button: String, data: Any?) {
        // Calls without data record nothing.
        if (data != null) trackedButtons += button
    }

    fun onRemoveConfirmed() {
        val tax = tax ?: return
        // The progress dialog goes up before the request starts.
        viewState.showProgressDialog()
        presenterScope.launch {
            // On success the user goes to the main taxes list; on failure the error is shown.
            when (val result = api.markTaxDeleted(tax.id.toString())) {
                is ApiResult.Success -> viewState.openMainTaxes()
                is ApiResult.Failure -> viewState.showErrorMessage(Error.from(result.error))
            }
        }
    }

    /** The answers of the dialogs that this screen opened, by their request keys. */
    fun onFragmentResult(requestKey: String, result: Bundle) {
        // Answers that arrive before a tax is loaded are dropped.
        val tax = tax ?: return
        // A move-to-paid answer reloads the tax. The status-info answer offers marking as paid for
        // a payable tax and removal otherwise.
        when (requestKey) {
            // The user picks the part to pay, of what is left, then pays it.
            "REQUEST_KEY_PARTIAL_PAY_INFO_RESULT" -> viewState.showPartialPayResult(tax.amount - tax.paidAmount, 0L)
            "REQUEST_KEY_PARTIAL_TAX_PAY_RESULT" -> PartialPayDialog.getExtraPayAmountResult(result).takeIf { it > 0 }?.let {
                // Only a positive chosen amount opens payment, with the first loaded type or CARD;
                // zero or less does nothing.
                viewState.openPrepay(paymentTypes.types.firstOrNull() ?: PaymentType.CARD, tax.id, false, it, OPEN_FROM)
            }
            "REQUEST_KEY_MOVE_TO_PAID_RESULT" -> load()
            "request_key_tax_feedback_send_success" -> onIncorrectDataSent()
            "REQUEST_KEY_ABOUT_TAX_STATUS_RESULT" ->
                if (isPayable(tax)) viewState.showMoveToPaidDialog(false, taxInfo(tax))
                else viewState.showRemoveConfirm(R.string.tax_remove_confirm_text)
        }
    }

    /**
     * Info for the move-to-paid dialog: the id, the remaining amount and the title, with the other
     * two fields null.
     */
    private fun taxInfo(tax: Tax) = MoveToPaidTaxPresenter.TaxInfo(tax.id, tax.amount - tax.paidAmount, null, tax.title, null)

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        // Banners with no items are dropped before they reach the view.
        viewState.showBanners(bannersData.filter { it.items.isNotEmpty() })
    }

    private companion object {
        /**
         * Passed to every openPrepay call as the screen the payment was started from.
         */
        const val OPEN_FROM = "tax_details"
        /**
         * The only entry in bannerIds.
         */
        const val BANNER_ID = 7
        /**
         * Colours as ARGB ints; toInt keeps all 32 bits, so these values are negative Ints.
         */
        const val COLOR_UNPAID = 0xFFD32F2F.toInt()
        const val COLOR_PAID = 0xFF388E3C.toInt()
        /**
         * Text colour of the number in the united header.
         */
        const val COLOR_NUMBER = 0xFF616161.toInt()
    }
}
