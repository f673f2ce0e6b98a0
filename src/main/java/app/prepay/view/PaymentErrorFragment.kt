/*
 * Shows a failed payment screen and sends every user action to a Moxy presenter, which calls back
 * the PaymentView methods here to fill in the error text, amount, transaction id, pay button and a
 * horizontal item list. The payment presenter gets the fragment arguments built by createArgs. In
 * onCreate the fragment listens for a cancel-payment result from child dialogs and links the promo
 * and support presenters to the payment presenter. initAdapter must run before showItems, because
 * showItems does nothing while adapter is null.
 */
package app.prepay.view

import cancelpayment.BankSelectDialog
import payment.method.PaymentItemsAdapter
import errorinfo.ErrorDialogFactory
import base.BaseMvpFragment
import web.UrlOpener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garberex.SelectGarbeRexDialog
import app.ui.binding.PaymentErrorBinding
import app.util.setTintRes
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.paymethod.sbp.SbpPaymentArgs
import ru.syredex.android.support.SupportPresenter
import ru.syredex.android.uin.entity.UinInfoNumberData

class PaymentErrorFragment : BaseMvpFragment<PaymentErrorBinding>(), PaymentView {

    companion object {

        /**
         * Packs the payment inputs into a Bundle under fixed string keys; nullable arguments are
         * stored as null entries rather than left out.
         */
        fun createArgs(
            paymentData: PaymentData,
            transactionId: String?,
            paymentId: Int?,
            errorName: String?,
            errorMessage: String?,
            numberInfo: UinInfoNumberData?
        ): Bundle {
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_transaction_id" to transactionId,
                "extra_payment_payment_id" to paymentId,
                "extra_payment_number_info" to numberInfo,
                "extra_payment_error_name" to errorName,
                "extra_payment_error_message" to errorMessage
            )
        }
    }

    /**
     * Moxy builds the presenter lazily; passing Bundle.EMPTY when arguments is null means
     * restoreArguments always receives a non-null bundle.
     */
    private val presenterDelegate = moxyPresenter {
        val presenter = App.appComponent.paymentError
        presenter.restoreArguments(arguments ?: Bundle.EMPTY)
        return@moxyPresenter presenter
    }
    private val presenter by presenterDelegate

    private val promoDataPresenterDelegate = moxyPresenter { App.appComponent.promoData }
    private val promoDataPresenter by promoDataPresenterDelegate

    private val supportPresenterDelegate = moxyPresenter { App.appComponent.support }
    private val supportPresenter by supportPresenterDelegate

    private var adapter: PaymentItemsAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentErrorBinding {
        return PaymentErrorBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on childFragmentManager, so only results set there under this key arrive;
        // passing this as the lifecycle owner removes the listener when the fragment is destroyed.
        childFragmentManager.setFragmentResultListener("dialog_cancel_payment", this) { key, result ->
            onCancelDialogResult(key, result)
        }

        // Link the promo and support presenters to the payment error presenter
        PromoDataPresenter.attach(promoDataPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
    }

    private fun onCancelDialogResult(key: String, bundle: Bundle) {
        // If the result bundle lacks the flag, getBoolean returns false.
        presenter.handleUinConfirm(bundle.getBoolean("result_cancel_payment"))
    }

    override fun setEnablePayButton(isEnabled: Boolean) {
        binding.viewPayButton.isEnabled = isEnabled
    }

    /**
     * Applies the tints, sets the title, and shows or hides the icon and description depending on
     * whether each is null.
     */
    override fun setPayButton(title: String, description: String?, iconUrl: String?, buttonTintRes: Int, iconTintRes: Int) = with(binding) {
        viewPayButton.setTintRes(buttonTintRes)
        tvPayTitle.text = title

        // Picasso fits and centers the remote icon inside the view bounds.
        if (iconUrl != null) {
            App.appComponent.picassoInstance.load(iconUrl)
                .fit()
                .centerInside()
                .into(ivPayIcon)

            ivPayIcon.isVisible = true
        } else {
            ivPayIcon.isVisible = false
        }

        // The tint is set even when the icon is hidden, so it is already in place if a later call
        // shows the icon.
        ivPayIcon.setTintRes(iconTintRes)

        if (description != null) {
            tvPayDescription.isVisible = true
            tvPayDescription.text = description
        } else {
            tvPayDescription.isVisible = false
        }
    }

    override fun setHelpVisibility(visible: Boolean) {
        binding.ivSupport.isVisible = visible
    }

    override fun openErrorInfoDialog(errorDescription: String) {
        ErrorDialogFactory.newInstance(errorDescription)
            .show(childFragmentManager, null)
    }

    override fun openCancelPaymentDialog() {
        BankSelectDialog().show(childFragmentManager, null)
    }

    /**
     * Returning true consumes the back press; closing the screen is left to
     * presenter.onCloseClick, the same path as the close icon.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClick()
        return true
    }

    override fun showError(name: String, message: String) = with(binding) {
        // An empty name or message leaves the current text in place instead of clearing it.
        if (name.isNotEmpty()) {
            tvErrorName.text = name
        }

        if (message.isNotEmpty()) {
            tvErrorMessage.text = message
        }
    }

    override fun showErrorView(text: String?) {
        binding.tvErrorText.text = text
        // A null text both clears and hides the view.
        binding.tvErrorText.isVisible = text != null
    }

    override fun scrollBottom() {
        with(binding.scrollView) {
            // Posting defers the scroll until after pending layout, so it reaches the bottom of
            // content that was just added.
            post {
                fullScroll(ScrollView.FOCUS_DOWN)
            }
        }
    }

    override fun setListeners() {
        with(binding) {
            ivClose.setOnClickListener { presenter.onCloseClick() }
            viewPayButton.setOnClickListener { presenter.onPayClick() }

            ivSupport.setOnClickListener { presenter.openSupport() }
        }
    }

    override fun setTransactionId(transactionId: String) {
        binding.tvTransactionId.text = getString(R.string.payment_error_transaction_id, transactionId)
    }

    override fun showItems(items: List<Any?>) {
        // Null items are dropped before submitting; if initAdapter has not run, the list is
        // ignored.
        adapter?.submitList(items.filterNotNull())
    }

    override fun initAdapter() {
        // Item clicks go straight to presenter.onItemClick.
        adapter = PaymentItemsAdapter(presenter::onItemClick)

        with(binding.rvItems) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The qualified this is needed because inside with(rvItems) a plain adapter names the
            // RecyclerView's own property.
            adapter = this@PaymentErrorFragment.adapter
        }
    }

    override fun showAmount(amount: String) {
        binding.tvAmount.text = amount
    }

    override fun openBankChooser(paymentData: SbpPaymentData) {
        // The bank chooser is shown as a child dialog built from the SBP payment data.
        val dialog = SelectGarbeRexDialog.newInstance(SbpPaymentArgs(paymentData, false, null))
        dialog.show(childFragmentManager, null)
    }

    override fun openWebDialog(url: String) {
        // requireActivity throws if the fragment is no longer attached when the presenter asks to
        // open a URL.
        UrlOpener(requireActivity()).openUrl(url)
    }
}
