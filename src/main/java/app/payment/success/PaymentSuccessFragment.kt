/*
 * Shows the outcome of a finished payment as a passive MVP view: the presenter gets the fragment's
 * argument bundle, then pushes the amount, transaction id, list items and button texts back
 * through the view methods. User input goes the other way: list and call-to-action clicks, rating
 * changes, close and back presses, and email submissions are all forwarded to the presenter. The
 * email dialog keeps its state in the dialog and emailLayout fields, so error and dismiss calls
 * from the presenter reach the dialog that is showing. A bottom panel with a rating bar is toggled
 * between visible, invisible and gone, while its BottomSheetBehavior moves between expanded and
 * collapsed.
 */
package app.payment.success

import adapters.CtaAdapter
import adapters.ItemsAdapter
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import app.ui.binding.PaymentSuccessBinding
import app.util.TextWatcherHelper
import app.util.UrlLauncher
import app.util.getDrawableRes
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import utils.openAppStore
import app.util.setHintText
import app.util.showKeyboard
import app.util.showToastMessage
import base.BaseMvpFragment
import browser.BrowserOpener as UrlOpener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import dialog.AlertDialogBuilder
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import progress.ProgressDialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.support.SupportPresenter
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity

/**
 * Many view methods come in pairs where one simply delegates to another, so both names reach the
 * same code.
 */
class PaymentSuccessFragment : BaseMvpFragment<PaymentSuccessBinding>(), PaymentSuccessView {

    companion object {
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            data: UinInfoNumberData?,
            type: PaymentType?,
        ) = PaymentSuccessFragment().apply {
            // The presenter reads these arguments when it is created, so they must be set before
            // the presenter is first accessed.
            arguments = buildArguments(paymentData, transactionId, data, type)
        }

        /**
         * Kept apart from newInstance so a caller can build the same bundle without creating a
         * fragment; the number info and type may be null.
         */
        fun buildArguments(
            paymentData: PaymentData,
            transactionId: String,
            data: UinInfoNumberData?,
            type: PaymentType?,
        ) = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to data,
            "extra_payment_transaction_id" to transactionId,
            "extra_payment_type" to type,
        )
    }

    /**
     * Falls back to an empty bundle when the fragment has no arguments, so the presenter always
     * gets a non-null bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent.paymentSuccess.apply {
            setArguments(this@PaymentSuccessFragment.arguments ?: Bundle.EMPTY)
        }
    }
    private val promoDataPresenter by moxyPresenter { App.appComponent.promoData }
    private val supportPresenter by moxyPresenter { App.appComponent.support }

    /**
     * Assigned in onCreate; setupViews reads both adapters, and reading a lateinit property before
     * it is assigned throws.
     */
    private lateinit var adapter: ItemsAdapter
    private lateinit var ctaAdapter: CtaAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * The email dialog most recently shown; showEmailError and dismissDialog act on it, and
     * nothing happens while it is null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Holds the dialog's input layout so the positive-button listener and showEmailError can reach
     * it after showEmailDialog returns.
     */
    private var emailLayout: TextInputLayout? = null

    private var urlLauncher: UrlLauncher? = null

    /**
     * Changes the host activity's window rather than the fragment's view, so the transparent
     * status bar and background stay after this screen closes.
     */
    private fun setWindowBackground(resId: Int) {
        requireActivity().window.apply {
            statusBarColor = Color.TRANSPARENT
            setBackgroundDrawable(requireContext().getDrawableRes(resId))
        }
    }

    override fun View.setupViews() {
        setWindowBackground(R.drawable.rs_window_background)
        with(binding) {
            buttonNext.setOnClickListener { presenter.onCloseClick() }
            // The float rating is truncated before it is published, so 3.5 stars is sent as 3.
            bottom.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, v, _ ->
                presenter.publishResult(v.toInt())
            }
            bottom.back.setOnClickListener {
                hideBottomSheet()
            }
            listCount.adapter = adapter
            listCta.adapter = ctaAdapter
        }
        setupBottomSheet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PromoDataPresenter.bind(promoDataPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
        // The callback tells the presenter when a launched page returns; openWebPage uses this
        // launcher through a null-safe call.
        urlLauncher = UrlLauncher(this) { presenter.onLauncherResult() }
        setupAdapters()
        registerResultListener()
    }

    override fun showReceiptInfo() {
        binding.tvReceiptInfo.isVisible = true
    }

    override fun setItems(items: List<Any>) = adapter.setItems(items)

    override fun setCtaItems(items: List<Any>) {
        ctaAdapter.setItems(items)
    }

    override fun showProgressDialog() {
        // Not cancelable, so a back press or an outside tap cannot dismiss it.
        ProgressDialogFragment()
            .apply {
                isCancelable = false
            }
            .show(childFragmentManager, null)
    }

    /**
     * Shows only the message that getErrorMessage extracts from the payload, as a toast.
     */
    override fun shareReceipt(payload: Bundle) {
        requireContext().showToastMessage(
            payload.getErrorMessage(requireContext())
        )
    }

    override fun setButtonText(resId: Int) {
        binding.buttonNext.setText(resId)
    }

    override fun setIconImage() {
        binding.bottom.emotion.setImageResource(R.drawable.ic_emotion_sad)
    }

    override fun showTransactionId(transactionId: String) {
        binding.transactionId.text = getString(R.string.txt_purchase_info_purchase_number, transactionId)
    }

    override fun showAmount(amount: String) {
        binding.amount.text = amount
    }

    override fun openRenbeLixFind(numberInfo: UinInfoNumberData, debtType: DebtType) {
        startActivity(RenbeLixFindActivity.createIntent(requireContext(), numberInfo, debtType))
    }

    override fun showEmailDialog(email: String) {
        // Inflated without a parent because the dialog builder attaches the view itself.
        val view = layoutInflater.inflate(R.layout.rs_login_edittext, null)
        val emailLayout = view.findViewById<TextInputLayout>(R.id.emailLayout)
            .also { this.emailLayout = it }
        emailLayout?.apply {
            setHintText(email)
            setHint(R.string.txt_settings_email_hint)

            editText?.apply {
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // Moves the cursor to the end of any text already present.
                setSelection(text.length)
                // Any edit clears the current error, so the message disappears as soon as the user
                // starts typing.
                TextWatcherHelper.addTextChangedListener(this) { _, _, _, _ -> showEmailError(null) }
                // Posted so the window mode and keyboard request run after the field is attached
                // to the showing dialog.
                post {
                    val activity = requireActivity()
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    showKeyboard(activity, this)
                }
            }
            dialog = AlertDialogBuilder(requireContext())
                .setTitle(R.string.txt_edit_email)
                .setMessage(R.string.txt_email_add_to_receive_chek)
                .setView(view)
                .setPositiveButton(R.string.btn_common_send, null)
                .setNegativeButton(R.string.btn_common_cancel, null)
                .show()
                .apply {
                    // This click only sends the text to the presenter, so the dialog stays open
                    // until dismissDialog is called.
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        this@PaymentSuccessFragment.emailLayout?.let {
                            presenter.saveEmail(it.getEditTextValue())
                        }
                    }
                }
        }
    }

    override fun showEmailError(error: Int?) {
        dialog?.apply {
            // The error is set only while the dialog is showing; a null id clears the message.
            if (isShowing) emailLayout?.error = error?.let { getString(it) }
        }
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun showSheet() {
        binding.bottom.root.isVisible = true
    }

    override fun hideBottomSheet() {
        binding.bottom.root.isVisible = false
    }

    /**
     * Invisible keeps the panel's layout space, unlike hideBottomSheet, which makes it gone.
     */
    fun hideSheet() {
        binding.bottom.root.isInvisible = true
    }

    override fun expandBottomSheet() {
        // A gone panel stays gone here. Trace for showPreview: showSheet makes the panel visible,
        // then this check finds it visible and makes it invisible before the sheet expands.
        if (binding.bottom.root.isVisible) hideSheet()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun openWebPage(url: String) {
        urlLauncher?.open(requireContext(), url)
    }

    override fun openDeepLink(link: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), link, true))
    }

    override fun collapseBottomSheet() {
        // Only an invisible panel is shown again; a gone one stays gone.
        if (binding.bottom.root.isInvisible) showSheet()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showFeedbackDialog() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showRatingDialog() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun hideKeyboard() {
        view?.let { requireContext().hideKeyboardFor(it) }
    }

    override fun dismissKeyboard() {
        requireContext().openAppStore()
    }

    override fun openUrl(url: String) {
        UrlOpener(requireActivity()).open(url)
    }

    override fun openMainWithTagFromPayment(debtType: DebtType) {
        // DebtType.TAX opens "tag_taxes"; every other debt type opens "tag_fines".
        val tag = if (debtType == DebtType.TAX) "tag_taxes" else "tag_fines"
        val arguments = bundleOf("extra_payment_from_success" to true)
        startActivity(MainActivity.createIntent(requireContext(), tag, arguments))
    }

    /**
     * These one-line overrides forward to the matching methods above, so each behavior is defined
     * in one place.
     */
    override fun showItems(items: List<Any>) = setItems(items)

    override fun showCtaItems(items: List<Any>) = setCtaItems(items)

    override fun openMainTab(debtType: DebtType) = openMainWithTagFromPayment(debtType)

    override fun openUinFind(numberInfo: UinInfoNumberData, debtType: DebtType) = openRenbeLixFind(numberInfo, debtType)

    override fun hideDialog() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showSuccess() {
        collapseBottomSheet()
    }

    override fun showPreview() {
        showSheet()
        expandBottomSheet()
    }

    override fun hidePreview() {
        hideBottomSheet()
    }

    override fun openDetails() {
        binding.tvReceiptInfo.isVisible = true
    }

    override fun showEmailPrompt(email: String) = showEmailDialog(email)

    override fun openExternal(url: String) = openUrl(url)

    override fun openInApp(link: String) = openDeepLink(link)

    override fun showLoading() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun clearEmailError() = showEmailError(null)

    override fun hideEmailForm() = dismissDialog()

    override fun showEmailSaved() {
        requireContext().showToastMessage(getString(R.string.payment_success_email_saved))
    }

    /**
     * Closes the loading dialog first so it is not left over the screen when the error toast
     * appears.
     */
    override fun showError(errorBundle: Bundle) {
        LoadingDialog.dismiss(parentFragmentManager)
        requireContext().showToastMessage(errorBundle.getErrorMessage(requireContext()))
    }

    /**
     * Shown as the email field error, so it is visible only while the email dialog is showing.
     */
    override fun showMessage(messageRes: Int) = showEmailError(messageRes)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentSuccessBinding =
        PaymentSuccessBinding.inflate(inflater, container, false)

    /**
     * Returns true to mark the press as handled, which leaves closing the screen to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClick()
        return true
    }

    private fun setupAdapters() {
        // Method references bind these adapters to this presenter instance, so item clicks go
        // straight to it.
        adapter = ItemsAdapter(presenter::clickItem)
        ctaAdapter = CtaAdapter(presenter::clickCallToActionItem)
    }

    private fun setupBottomSheet() {
        // Not hideable, so the sheet moves only between expanded and collapsed and cannot be
        // dragged to a hidden state.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            isHideable = false
        }
    }

    private fun registerResultListener() {
        // The result bundle is ignored; any result under this key only hides the bottom panel.
        setFragmentResultListener("request_sending_report") { _, _ ->
            hideBottomSheet()
        }
    }
}
