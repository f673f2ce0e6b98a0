/*
 * Bottom sheet where the user picks how much of a total to pay, then returns that amount as a
 * fragment result. The dialog forwards typed text, quick-amount button labels and the Next tap to
 * the presenter. The presenter calls back through the view methods to set the hint, buttons,
 * remainder, field and errors, or to deliver the final amount. The totals reach the presenter
 * once, from the arguments, when it is first built.
 */
package app.ui.partialpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.addTextChangedListener
import app.util.getEditTextValue
import app.util.sendFragmentResult
import app.util.setErrorState
import com.google.android.material.textfield.TextInputLayout
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import partialpay.PartialTaxPayView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.details.partialtaxpay.PartialTaxPayPresenter

class PartialPayDialog : MvpBottomSheetDialogFragment(), PartialTaxPayView {
    /**
     * Both amounts are read from the arguments when the presenter is built, and each falls back to
     * 0 if the arguments are missing. For newInstance(150000, 50000), the presenter gets a total
     * of 150000 and a minimum of 50000.
     */
    private val presenter: PartialTaxPayPresenter by moxyPresenter {
        App.appComponent.partialTaxPay.apply {
            setTotalAmount(arguments?.getLong(ARGUMENT_FULL_AMOUNT) ?: 0L)
            setMinimumAmount(arguments?.getLong(ARGUMENT_MIN_AMOUNT) ?: 0L)
        }
    }

    private lateinit var ivCross: ImageView
    private lateinit var tvRemainderAmount: TextView
    private lateinit var tilPayAmount: TextInputLayout
    private lateinit var btnPartSmall: Button
    private lateinit var btnPartMedium: Button
    private lateinit var btnPartFull: Button
    private lateinit var btnNext: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_partial_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivCross = view.findViewById(R.id.ivCross)
        tvRemainderAmount = view.findViewById(R.id.tvRemainderAmount)
        tilPayAmount = view.findViewById(R.id.tilPayAmount)
        btnPartSmall = view.findViewById(R.id.btnPartSmall)
        btnPartMedium = view.findViewById(R.id.btnPartMedium)
        btnPartFull = view.findViewById(R.id.btnPartFull)
        btnNext = view.findViewById(R.id.btnNext)

        ivCross.setOnClickListener { onCloseClicked(it) }
        // The full input is rebuilt from the text before and after the change plus the inserted text
        tilPayAmount.addTextChangedListener { before, _, new, after ->
            presenter.formatAmountInput(before + new + after)
            // Any edit clears a shown error and brings the remainder line back, so an error lasts
            // only until the amount changes.
            resetErrorState()
        }
        val partialButtonsClickListener = View.OnClickListener { onPartButtonClicked(it) }
        btnPartSmall.setOnClickListener(partialButtonsClickListener)
        btnPartMedium.setOnClickListener(partialButtonsClickListener)
        btnPartFull.setOnClickListener(partialButtonsClickListener)
        btnNext.setOnClickListener { onNextClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onPartButtonClicked(view: View) {
        // The button's visible label is passed as the amount, so the presenter receives formatted
        // text rather than a number.
        val amount = (view as Button).text
        presenter.onQuickAmountSelected(amount.toString())
    }

    private fun onNextClicked(view: View) {
        presenter.validateAmount(tilPayAmount.getEditTextValue())
    }

    private fun resetErrorState() {
        tvRemainderAmount.visibility = View.VISIBLE
        tilPayAmount.isErrorEnabled = false
    }

    override fun setMinimumAmountText(hint: String) {
        tilPayAmount.hint = hint
    }

    override fun showErrorMessage(message: String?) {
        // The remainder line stays hidden while an error is shown and returns only through
        // resetErrorState on the next edit.
        tvRemainderAmount.visibility = View.GONE
        if (message != null) {
            tilPayAmount.isErrorEnabled = true
            tilPayAmount.error = message
        } else {
            // With no message, the field is still marked as failed through the shared helper, but
            // shows no error text.
            tilPayAmount.setErrorState(true)
        }
    }

    override fun setPaymentAmount(amount: Long) {
        // The amount is stored under EXTRA_PAY_AMOUNT_RESULT so that getExtraPayAmountResult can
        // read it back. The dialog closes right after sending.
        sendFragmentResult(bundleOf(EXTRA_PAY_AMOUNT_RESULT to amount))
        dismiss()
    }

    override fun setQuickAmountButtons(partialAmountSmall: String?, partialAmountMedium: String?, fullAmount: String) {
        // A partial button changes only when its value is given. A null leaves that button's text
        // and visibility as they were, and nothing here hides it again. The full button is always
        // relabelled.
        partialAmountSmall?.let {
            btnPartSmall.text = it
            btnPartSmall.visibility = View.VISIBLE
        }
        partialAmountMedium?.let {
            btnPartMedium.text = it
            btnPartMedium.visibility = View.VISIBLE
        }
        btnPartFull.text = fullAmount
    }

    override fun setAmountText(amount: String) {
        // Replaces the whole current content in place. Nothing changes if the field has no
        // EditText or text.
        tilPayAmount.editText?.text?.let { it.replace(0, it.length, amount) }
    }

    override fun setRemainingAmount(remainder: String) {
        // Without an attached context, the label becomes an empty string.
        tvRemainderAmount.text = context?.getString(R.string.text_pay_remainder_amount, remainder) ?: ""
    }

    companion object {
        private const val ARGUMENT_FULL_AMOUNT = "argument_full_amount"
        private const val ARGUMENT_MIN_AMOUNT = "argument_min_amount"

        private const val EXTRA_PAY_AMOUNT_RESULT = "extra_pay_amount_result"

        fun getExtraPayAmountResult(bundle: Bundle): Long {
            // Returns 0 when the bundle holds no amount, so a missing result reads the same as a
            // zero payment.
            return bundle.getLong(EXTRA_PAY_AMOUNT_RESULT, 0)
        }

        fun newInstance(fullAmount: Long, minAmount: Long): PartialPayDialog {
            return PartialPayDialog().apply {
                arguments = bundleOf(ARGUMENT_FULL_AMOUNT to fullAmount, ARGUMENT_MIN_AMOUNT to minAmount)
            }
        }
    }
}
