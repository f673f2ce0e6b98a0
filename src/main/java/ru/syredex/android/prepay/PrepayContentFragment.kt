/*
 * Builds the prepay screen's views in code and draws whatever the Moxy presenter pushes through
 * PrepayView, sending each tap, check and button press back to that presenter. Two RowsAdapter
 * instances hold the debt rows and the payment-method rows, and both turn rows into text through
 * rowText. The last method rows and payment types the presenter sent are cached here so that the
 * methods dialog can list them later. Only one alert is tracked at a time: each new dialog
 * dismisses the previous one, and destroying the view dismisses whatever is left. Navigation to
 * other screens goes through open, which does nothing once the fragment is detached.
 */
package ru.syredex.android.prepay

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.Screens
import app.util.toPrepayPaymentType
import banner.BannerSlimItem
import com.google.android.gms.tasks.Task
import debts.AccruedInfo
import debts.PaidInfo
import listitems.TitleVO
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import paymentmethods.CardItem
import paymentmethods.CardOrSbpItem
import paymentmethods.PaymentMethodItem
import paymentmethods.SavedCardItem
import paymentmethods.SavedSbpBankItem
import paymentmethods.SbpItem
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.sbp.PaymentSbpArgs
import ru.syredex.android.prepay.adapter.viewobjects.AmountVO
import ru.syredex.android.prepay.adapter.viewobjects.FilledNameVO
import ru.syredex.android.prepay.adapter.viewobjects.NameVO
import ru.syredex.android.prepay.adapter.viewobjects.PayeeVO
import ru.syredex.android.prepay.adapter.viewobjects.PaymentVO
import ru.syredex.android.prepay.adapter.viewobjects.PaymentsHeaderVO
import ru.syredex.android.prepay.entity.PayeeInfo
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import u1.ActivityScreen
import u1.FragmentScreen
import u1.n_2
import util.getPaymentNameRes
import utils.toRubles

/**
 * The prepay screen's content: the debts to pay with their amount and payer, the way to pay and
 * the pay button; PrepayPresenter drives it with the screen's arguments.
 */
class PrepayContentFragment : MvpAppCompatFragment(), PrepayView {

    /**
     * The factory hands the fragment's arguments to the presenter before returning it, so the
     * presenter has them before Moxy attaches this view.
     */
    private val presenter by moxyPresenter {
        App.appComponent.prepay.apply { setArguments(this@PrepayContentFragment.arguments) }
    }

    /**
     * These lateinit views are assigned only in onCreateView, so a PrepayView call that arrives
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var progressView: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var bannerView: TextView
    private lateinit var methodView: TextView
    private lateinit var saveView: CheckBox
    private lateinit var payButton: Button
    /**
     * The adapters are built with the fragment, before any view exists. A tap first goes through
     * itemPayload or methodPayload, so the presenter receives both the row and the extras that row
     * needs.
     */
    private val itemsAdapter = RowsAdapter { item -> presenter.onItemClick(item, itemPayload(item)) }
    private val methodsAdapter = RowsAdapter { item -> presenter.onPaymentMethodClick(item, methodPayload(item)) }
    private lateinit var itemsView: RecyclerView
    /**
     * Holds the last non-null rows from showPaymentMethodItems; showPaymentMethodsDialog reads
     * them later.
     */
    private var methodItems: List<Any> = emptyList()
    /**
     * Filled by showPaymentMethod; the methods dialog lists these when no card or SBP rows are
     * cached.
     */
    private var paymentTypes: List<PaymentType> = emptyList()
    /**
     * The one alert being shown. showDialog and showPaymentMethodsDialog dismiss it before
     * replacing it, and onDestroyView clears it.
     */
    private var dialog: AlertDialog? = null

    /**
     * The views are built in code and stacked vertically in the order added; progress, message,
     * banner and the save checkbox start hidden until the presenter asks for them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        titleView = TextView(context)
        progressView = ProgressBar(context).apply { visibility = View.GONE }
        messageView = TextView(context).apply { visibility = View.GONE }
        bannerView = TextView(context).apply { visibility = View.GONE }
        itemsView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemsAdapter
        }
        // This list is kept only as a local; it is reached afterwards solely through
        // methodsAdapter.
        val methodsView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = methodsAdapter
        }
        methodView = TextView(context).apply { setOnClickListener { presenter.onPaymentMethodOpened() } }
        saveView = CheckBox(context).apply {
            visibility = View.GONE
            // This listener is replaced by showInstantPaymentSwitch or showPaymentOptions,
            // whichever runs later.
            setOnClickListener { presenter.onSaveCardChanged(isChecked) }
        }
        payButton = Button(context).apply {
            setText(R.string.prepay_pay)
            setOnClickListener { presenter.onPayClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(progressView)
            addView(messageView)
            addView(bannerView)
            // A height of zero with weight 1 lets the debt list take the space left over, which
            // keeps the method views and pay button below it on screen.
            addView(itemsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(methodView)
            addView(methodsView)
            addView(saveView)
            addView(payButton)
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps an open alert from outliving the view it was shown over.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    /** A tapped row as the presenter reads it: the debts' header opens or closes (the presenter acts on its new state), the amount row names its kind of click. */
    private fun itemPayload(item: Any): Bundle = Bundle().apply {
        if (item is PaymentsHeaderVO) item.isExpanded = !item.isExpanded
        if (item is AmountVO) putString("commission_description_click", item.clickType)
    }

    private fun methodPayload(item: Any): Bundle = Bundle().apply {
        // Sends the state the tap asks for, not the current one. A row showing the card label has
        // isSelected true, so a tap sends false, which asks for SBP.
        if (item is CardOrSbpItem) putBoolean("is_card_selected", !item.isSelected)
    }

    /**
     * A screen of neither kind is ignored. A fragment screen replaces the activity's container and
     * goes on the back stack under its key, so Back returns here.
     */
    private fun open(screen: n_2) {
        val activity = activity ?: return
        when (screen) {
            is ActivityScreen -> startActivity(screen.createIntent(activity))
            is FragmentScreen -> activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, screen.createFragment(activity.supportFragmentManager.fragmentFactory))
                .addToBackStack(screen.screenKey)
                .commit()
        }
    }

    private fun showMessage(text: String) {
        // Only showLoading and showItems hide the message again, so it stays up through later
        // updates until one of them runs.
        messageView.text = text
        messageView.visibility = View.VISIBLE
    }

    private fun showDialog(message: String, onOk: (() -> Unit)? = null) {
        dialog?.dismiss()
        // With onOk given, OK runs it and a Cancel button is added; without it, the only button is
        // OK, which just closes the dialog.
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk?.invoke() }
            .apply { if (onOk != null) setNegativeButton(android.R.string.cancel, null) }
            .show()
    }

    /**
     * Takes kopecks and passes the converted value through toPlainString so that no exponent form
     * reaches the formatted text.
     */
    private fun amountText(kopecks: Long) = getString(R.string.prepay_amount, toRubles(kopecks).toPlainString())

    // --- BaseView ---

    override fun showLoading() {
        progressView.visibility = View.VISIBLE
        // Hiding the message stops an earlier error or notice from showing under the spinner.
        messageView.visibility = View.GONE
    }

    override fun showContent() {
        progressView.visibility = View.GONE
    }

    override fun showError(errorBundle: Bundle) {
        // Falls back to the generic unknown-error text when the bundle has no "error_message";
        // either way the String overload hides the progress bar.
        showError(errorBundle.getString("error_message") ?: getString(R.string.unknown_error))
    }

    // --- PrepayView ---

    override fun setProgress(progress: Int) {
        progressView.progress = progress
    }

    override fun showStepNumber(currentStep: Int) {
        titleView.text = getString(R.string.prepay_step, currentStep)
    }

    override fun showTitleWithCode(title: String, actionBarTitle: Int?) {
        titleView.text = title
        // The activity title changes only when a resource is given and the fragment is attached.
        actionBarTitle?.let { activity?.setTitle(it) }
    }

    override fun showAccompanimentDialog(show: Boolean) {
        // Passing false dismisses whichever dialog is current, not only the accompaniment one.
        if (show) showAccompanimentInfo(false) else dialog?.dismiss()
    }

    override fun showRetry() {
        // OK on the error dialog calls onPayClick again; Cancel only closes it.
        showDialog(getString(R.string.payment_error)) { presenter.onPayClick() }
    }

    override fun showNoInternet() {
        showMessage(getString(R.string.toast_no_internet))
    }

    override fun showUin(uinInfo: UinInfoNumberData) {
        titleView.text = uinInfo.toString()
    }

    override fun showAmount(amount: Int) {
        // The amount is in kopecks and is written into the pay button's label; showPaymentOptions
        // later replaces this label with its own text resource.
        payButton.text = getString(R.string.prepay_pay_amount, amountText(amount.toLong()))
    }

    /**
     * This screen has no refresh control, so the call has no effect.
     */
    override fun setRefreshEnabled(enabled: Boolean) {}

    override fun setLoading(enabled: Boolean) {
        progressView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun showPaymentTypeSelected(paymentType: PaymentType, selectedType: PaymentTypesModel.PaymentTypes) {
        showPaymentMethod(paymentType, selectedType)
    }

    override fun setPayButtonEnabled(enabled: Boolean) {
        payButton.isEnabled = enabled
    }

    override fun showPaymentOptions(phone: String, banks: List<*>, cards: List<*>, types: List<*>) {
        // Banks come first, then cards, then types, with nulls dropped, and together they replace
        // whatever the methods list held.
        methodsAdapter.submit(banks.filterNotNull() + cards.filterNotNull() + types.filterNotNull())
    }

    override fun showBanner(banner: BannerSlimItem) {
        // A missing title or subtitle is skipped, so a banner with only a title shows a single
        // line.
        bannerView.text = listOfNotNull(banner.title, banner.subtitle).joinToString("\n")
        // The tap sends the banner's id and title as the link the presenter should follow.
        bannerView.setOnClickListener { presenter.onLinkClick(banner.id, banner.title) }
        bannerView.visibility = View.VISIBLE
    }

    override fun showSbpPayment(sbpPaymentData: SbpPaymentData, useConsumer: Boolean, bank: Bank) {
        openSbpPayment(sbpPaymentData, useConsumer, bank)
    }

    override fun showCheckout() {
        payButton.isEnabled = true
    }

    /** A Google Pay sheet that gave the wallet's payment data hands its JSON to the presenter; a failed or cancelled one, nothing. */
    override fun handleGooglePayResult(result: Task<*>) {
        if (!result.isSuccessful) return
        (result.getResult() as? com.google.android.gms.wallet.PaymentData)?.let { presenter.onGooglePayJson(it.toJson()) }
    }

    override fun showEmail(email: String) {
        // Only the text changes here; the email is seen only if the message view is already
        // visible.
        messageView.text = email
    }

    override fun showPhoneHint(email: String) {
        messageView.hint = email
    }

    override fun setPayListener(options: PrepayPresenter.PaymentOptions) {
        showPaymentOptions(options)
    }

    override fun showPaymentSuccess() {
        Toast.makeText(requireContext(), R.string.prepay_paid, Toast.LENGTH_SHORT).show()
    }

    override fun showPaymentFailure() {
        showMessage(getString(R.string.payment_error))
    }

    override fun startPayment(paymentData: PaymentData, uinData: UinInfoNumberData?) {
        open(Screens.paymentInfoScreen(paymentData, uinData))
    }

    override fun showPaymentConfirmation(paymentData: PaymentData, title: String, amount: Int?, uinData: UinInfoNumberData?, fromInner: Boolean) {
        // The amount line is added only when an amount is given; OK starts the payment.
        showDialog(title + (amount?.let { "\n" + amountText(it.toLong()) } ?: "")) { startPayment(paymentData, uinData) }
    }

    override fun showBanks(banks: List<*>) {
        methodsAdapter.submit(banks.filterNotNull())
    }

    override fun showDebts(debts: List<*>) {
        itemsAdapter.submit(debts.filterNotNull())
    }

    override fun showConfirm() {
        payButton.isEnabled = true
    }

    override fun setButtonVisible(visible: Boolean) {
        payButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun closeScreen() {
        close()
    }

    override fun showError(error: String) {
        progressView.visibility = View.GONE
        showMessage(error)
    }

    override fun hideDialog() {
        dialog?.dismiss()
    }

    override fun hideLoadingIndicator() {
        hideLoading()
    }

    override fun showDebtInfo(size: Int, accrued: AccruedInfo, paid: PaidInfo, debts: List<*>, parsedDebtType: DebtType) {
        itemsAdapter.submit(debts.filterNotNull())
    }

    override fun showPaymentList(payments: List<*>, overwhelmed: Int, later: Int) {
        itemsAdapter.submit(payments.filterNotNull())
    }

    override fun showCards(cards: List<*>, selectedCard: Int) {
        methodsAdapter.submit(cards.filterNotNull())
    }

    override fun showNoDebts() {
        // The list is cleared before the message appears, so no stale rows stay above the no-debts
        // text.
        itemsAdapter.submit(emptyList())
        showMessage(getString(R.string.prepay_no_debts))
    }

    override fun hideLoading() {
        progressView.visibility = View.GONE
    }

    override fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }

    override fun setBannerVisible(visible: Boolean) {
        // The banner appears only after showBanner has set its text. Calling this with true before
        // any banner arrives keeps it hidden.
        bannerView.visibility = if (visible && bannerView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showItems(items: List<*>) {
        // Incoming rows hide the earlier message, such as the no-debts text.
        messageView.visibility = View.GONE
        itemsAdapter.submit(items.filterNotNull())
    }

    override fun showItemsAndNotify(items: List<*>, position: Int) {
        // The whole list is rebound, so the position needs no separate notification.
        showItems(items)
    }

    override fun showTooManyDebts() {
        Toast.makeText(requireContext(), R.string.prepay_too_many_debts, Toast.LENGTH_LONG).show()
    }

    override fun showTotalsChangedMessage(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }

    override fun hideKeyboard() {
        // There is nothing to hide once the view is gone; otherwise the keyboard is closed against
        // the root view's window token.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun scrollToPosition(position: Int) {
        itemsView.scrollToPosition(position)
    }

    override fun showLargeAmountDialog(paymentData: PaymentData, cardTitle: String, cardIcon: Int?, uinData: UinInfoNumberData?, instant: Boolean) {
        // The total amount and card title go into the warning. OK opens the instant or the regular
        // payment screen according to instant.
        showDialog(getString(R.string.prepay_large_amount, amountText(paymentData.totalAmount), cardTitle)) {
            if (instant) openInstantPayment(paymentData, uinData) else startPayment(paymentData, uinData)
        }
    }

    override fun openInstantPayment(paymentData: PaymentData, uinData: UinInfoNumberData?) {
        open(Screens.paymentInfoScreen(paymentData, uinData))
    }

    override fun startGooglePay(task: Task<*>) {
        // The task is read straight away through handleGooglePayResult, which drops it unless it
        // reports success.
        handleGooglePayResult(task)
    }

    override fun openSbpPayment(sbpPaymentData: SbpPaymentData, savePayment: Boolean, selectedBank: Bank?) {
        // With no bank, the SBP screen gets an empty package name and a null scheme.
        open(Screens.sbpScreen(PaymentSbpArgs(sbpPaymentData, selectedBank?.packageName.orEmpty(), selectedBank?.sbpScheme)))
    }

    override fun showPaymentMethodsDialog() {
        // Only these four method kinds are offered in the dialog; other method rows, such as
        // CardOrSbpItem, are left out.
        val items = methodItems.filter { it is CardItem || it is SbpItem || it is SavedCardItem || it is SavedSbpBankItem }
        val types = paymentTypes
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext()).apply {
            // A choice here sends the row with an empty Bundle, without the extras methodPayload
            // would add. If neither the rows nor the types hold anything, the dialog has no items.
            if (items.isNotEmpty()) setItems(items.map { rowText(it) }.toTypedArray()) { _, which -> presenter.onPaymentMethodClick(items[which], Bundle()) }
            // The single method view (no rows): the server's payment types.
            else setItems(types.map { getString(it.getPaymentNameRes()) }.toTypedArray()) { _, which -> presenter.onPaymentMethodSelected(types[which].toPrepayPaymentType(), null) }
        }.show()
    }

    override fun showSavedCardsInfo() {
        showDialog(getString(R.string.prepay_saved_cards_info))
    }

    override fun openSupportChat() {
        App.appComponent.support.h()
    }

    override fun showSelectedPaymentMethod(title: String, icon: Int?) {
        methodView.text = title
        // A null icon clears the start drawable, so a method without an icon does not keep the
        // previous method's icon.
        icon?.let { methodView.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            ?: methodView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showPaymentMethodsList() {
        methodView.visibility = View.GONE
    }

    override fun showPaymentMethod(type: PaymentType, paymentTypes: PaymentTypesModel.PaymentTypes) {
        // The types are kept for the methods dialog, which uses them when no method rows are
        // cached.
        methodView.visibility = View.VISIBLE
        methodView.text = getString(type.getPaymentNameRes())
        this.paymentTypes = paymentTypes.types
    }

    override fun showInstantPaymentSwitch(applied: Boolean) {
        // The save checkbox is reused as the instant-payment switch. Whichever of this method and
        // showPaymentOptions ran last decides its text, its state and what a tap reports.
        saveView.visibility = View.VISIBLE
        saveView.setText(R.string.prepay_instant_payment)
        saveView.isChecked = applied
        saveView.setOnClickListener { presenter.onPartialPaymentChanged(saveView.isChecked) }
    }

    override fun showPaymentOptions(options: PrepayPresenter.PaymentOptions) {
        saveView.visibility = if (options.isSaveVisible) View.VISIBLE else View.GONE
        saveView.setText(R.string.prepay_save_method)
        saveView.isChecked = options.isSaveChecked
        saveView.setOnClickListener { presenter.onSaveCardChanged(saveView.isChecked) }
        // This replaces the amount label that showAmount put on the pay button.
        payButton.setText(options.buttonTextRes)
    }

    override fun showPaymentMethodItems(items: List<*>) {
        // Nulls are dropped before caching, so the methods dialog and the list show the same rows.
        methodItems = items.filterNotNull()
        methodsAdapter.submit(methodItems)
    }

    override fun openSavedCards(provider: String, payees: List<PayeeInfo>?, savedTypes: List<PaymentType>, cards: List<PaymentRecurringInfoResponse.BankCard>) {
        // The provider, payees, types and cards passed in are not read; the dialog is built from
        // the cached method rows or payment types.
        showPaymentMethodsDialog()
    }

    override fun showItemUnavailable(uin: String) {
        Toast.makeText(requireContext(), getString(R.string.prepay_item_unavailable, uin), Toast.LENGTH_LONG).show()
    }

    override fun showCommissionDescription(description: String) {
        showDialog(description)
    }

    override fun showAccompanimentInfo(isTax: Boolean) {
        showDialog(getString(if (isTax) R.string.prepay_accompaniment_tax else R.string.prepay_accompaniment))
    }

    override fun returnToFines() {
        activity?.finish()
    }

    override fun openUinInfo(uinData: UinInfoNumberData) {
        open(Screens.renbeLixFindScreen(uinData, null))
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * Checks the row kinds top to bottom, so a row that matches an earlier type gets that text;
     * plain method items and unknown rows become empty lines. A chosen PaymentVO reads as "[x] "
     * followed by its title and amount, and FilledNameVO drops empty name parts before joining.
     */
    private fun rowText(item: Any): String = when (item) {
        is TitleVO -> item.title
        is PaymentsHeaderVO -> getString(R.string.prepay_header, item.selectedCount, item.totalCount, amountText(item.amount))
        is PaymentVO -> (if (item.isSelected) "[x] " else "[ ] ") + item.title + " " + amountText(item.amount)
        is AmountVO -> item.title + ": " + amountText(item.total) + "\n" + item.subtitle + " " + amountText(item.commission)
        is FilledNameVO -> item.title + ": " + listOf(item.person.lastName, item.person.firstName, item.person.middleName).filter { it.isNotEmpty() }.joinToString(" ")
        is NameVO -> item.title
        is PayeeVO -> item.details.filter { it.isNotEmpty() }.joinToString("\n")
        is SavedCardItem -> item.title
        is SavedSbpBankItem -> item.bank.name
        is CardItem -> getString(R.string.prepay_method_card)
        is SbpItem -> getString(R.string.prepay_method_sbp)
        is CardOrSbpItem -> getString(if (item.isSelected) R.string.prepay_method_card else R.string.prepay_method_sbp)
        is PaymentMethodItem -> ""
        else -> ""
    }

    /** The screen's rows as plain text lines; a tap hands the row to [onClick]. */
    private inner class RowsAdapter(private val onClick: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The adapter keeps its own copy of the list, so later changes to the caller's list do not
         * reach the rows until the next submit.
         */
        private var rows: List<Any> = emptyList()

        fun submit(items: List<Any>) {
            rows = items.toList()
            // Every row is rebound on each submit, because this adapter does no diffing.
            notifyDataSetChanged()
        }

        /**
         * NameVO rows get view type 1 and a vertical layout; every other row gets type 0 and a
         * TextView. The casts in onBindViewHolder depend on this split.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is NameVO) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder((if (viewType == 1) LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL } else TextView(parent.context)).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = rows[position]
            if (item is NameVO) return bindPayer(holder.itemView as LinearLayout, item)
            (holder.itemView as TextView).apply {
                text = rowText(item)
                // The selected state is set only on payment-method rows; any other row is reset to
                // unselected, so a recycled view carries no old highlight.
                isSelected = item is PaymentMethodItem && item.isSelected
                // The listener is set on every bind, so a recycled view reports the row it now
                // shows.
                setOnClickListener { onClick(item) }
            }
        }

        override fun getItemCount(): Int = rows.size

        /** The payer being typed in: each field writes its name into the row's person, which paying reads; typing re-enables paying. */
        private fun bindPayer(row: LinearLayout, item: NameVO) {
            // Clearing first keeps a recycled payer row from stacking a second set of fields under
            // the first.
            row.removeAllViews()
            row.addView(TextView(row.context).apply {
                text = item.title
                // The title view is created anew on each bind, so the red error color never
                // carries over to a later row.
                if (item.isError) setTextColor(Color.RED)
            })
            fun field(hint: Int, value: String, set: (String) -> Unit) = row.addView(EditText(row.context).apply {
                setHint(hint)
                setText(value)
                // The watcher is attached after setText, so filling a field with its current value
                // does not count as typing.
                doAfterTextChanged {
                    set(it.toString())
                    // This is the fragment's pay button, reached through the inner class, so
                    // editing the payer enables paying even where the presenter had disabled it.
                    payButton.isEnabled = true
                }
            })
            field(R.string.prepay_payer_last_name, item.person.lastName) { item.person.lastName = it }
            field(R.string.prepay_payer_first_name, item.person.firstName) { item.person.firstName = it }
            field(R.string.prepay_payer_middle_name, item.person.middleName) { item.person.middleName = it }
        }
    }
}
