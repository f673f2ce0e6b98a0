/*
 * Drives an SBP payment screen: user actions and dialog results go to PaymentSbpPresenter, which
 * calls back through the PaymentSbpView methods here. The presenter gets PaymentSbpArgs from
 * "args_key", and each onResume asks it to reload with a first-launch flag kept in the arguments.
 * Bank-selection and SBP dialogs open on parentFragmentManager and report back through listeners
 * set in onCreate, and a cancel is published upward as "cancel_payment".
 */
package payment.sbp.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import cancelpayment.BankSelectDialog
import navigation.putArgs
import app.garberex.SelectGarbeRexDialog
import app.ui.binding.PaymentSbpBinding
import dialog.AlertDialogBuilder
import app.util.getErrorMessage
import util.orThrow
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import base.BaseMvpFragment
import ru.syredex.android.payment.sbp.PaymentSbpArgs
import ru.syredex.android.payment.sbp.PaymentSbpPresenter
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.paymethod.sbp.SbpPaymentArgs

class PaymentSbpFragment :
    BaseMvpFragment<PaymentSbpBinding>(), PaymentSbpView {

    /**
     * Moxy builds this lazily on first access; a missing arguments Bundle or a parcel that isn't
     * PaymentSbpArgs reaches orThrow as null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.paymentSbp.apply {
            val args = arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("args_key", PaymentSbpArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("args_key") as? PaymentSbpArgs
                }
            }
            setArgs(args.orThrow())
        }
    }

    /**
     * Back is always reported as handled here; the presenter's onCancel decides what follows.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCancel()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentSbpBinding {
        return PaymentSbpBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on parentFragmentManager, the same manager the dialogs below are shown on; an
        // absent "result_cancel_payment" reads as false.
        setFragmentResultListener("dialog_cancel_payment") { _, bundle ->
            presenter.onPaymentReturn(bundle.getBoolean("result_cancel_payment"))
        }
        // Any "dialog_sbp" result, whatever its contents, triggers a retry.
        setFragmentResultListener("dialog_sbp") { _, _ ->
            presenter.retry()
        }
    }

    override fun onResume() {
        super.onResume()
        // Defaults to true when arguments or the key are missing. After markNotFirstLaunch writes
        // false, later resumes pass false, and fragment arguments survive recreation.
        val isFirstLaunch = arguments?.getBoolean("args_key_is_first_launch", true) ?: true
        presenter.reloadPayment(isFirstLaunch)
    }

    override fun hideLoading() {
        binding.loadingView.hide()
    }

    override fun showErrorDialog(payload: Bundle) {
        val errorMsg = getErrorMessage(payload, requireContext())
        // Not cancelable by back or an outside touch; the OK button and the cancel listener both
        // end in presenter.close().
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.gen_alert_title)
            .setMessage(errorMsg)
            .setPositiveButton(R.string.gen_anketa_ok, { dialog, which ->
                presenter.close()
            })
            .setOnCancelListener { presenter.close() }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun setAmount(amount: String) {
        binding.textAmount.text = amount
    }

    override fun setBankGroupVisible(isVisible: Boolean) {
        binding.groupSelectBank.isVisible = isVisible
    }

    override fun setupListeners() {
        binding.buttonDetails.setOnClickListener {
            presenter.showPaymentDetails()
        }
        binding.buttonCancel.setOnClickListener {
            presenter.onCancel()
        }
    }

    override fun showSbpPayment(sbpPaymentData: SbpPaymentData) {
        val args = SbpPaymentArgs(sbpPaymentData, false, null)
        SelectGarbeRexDialog.newInstance(args).show(parentFragmentManager, null)
    }

    override fun showBankSelector() {
        BankSelectDialog().show(parentFragmentManager, null)
    }

    override fun markNotFirstLaunch() {
        // Does nothing if arguments is null, so every resume would then report a first launch.
        arguments?.putBoolean("args_key_is_first_launch", false)
    }

    /**
     * Published on parentFragmentManager under "cancel_payment" for whichever listener the parent
     * registered.
     */
    override fun sendCancelResult(paymentId: Int) {
        setFragmentResult("cancel_payment", bundleOf(
            "payment_id" to paymentId
        ))
    }

    companion object {
        fun newInstance(args: PaymentSbpArgs): PaymentSbpFragment {
            val fragment = PaymentSbpFragment()
            fragment.putArgs(args)
            return fragment
        }
    }
}
