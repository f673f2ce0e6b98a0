/*
 * A full-screen dialog that shows a tax's accrued amount, explanation, description and confirm
 * label as the presenter supplies them, and passes cancel and confirm taps back to it. The
 * presenter comes from the app component and reads its data from the fragment arguments that
 * newInstance fills. While loading, a progress bar is visible. Success dismisses the dialog and
 * sends an empty fragment result. An error hides the bar and, if a context is still attached,
 * hands the error to ErrorHandler.
 */
package ru.syredex.android.taxes.details.movetopaid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import binding.DialogMoveToPaidTaxBinding
import util.ErrorHandler
import util.formatAmount
import app.util.sendFragmentResult
import base.BaseFragment
import taxview.MoveToPaidTaxView
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error

class MoveToPaidTaxBindingDialog : BaseFragment<DialogMoveToPaidTaxBinding>(), MoveToPaidTaxView {

    private val presenter: MoveToPaidTaxPresenter by moxyPresenter {
        // requireArguments throws IllegalStateException if no argument bundle is set, so build the
        // dialog through newInstance.
        App.appComponent.moveToPaidTax.apply { initFromArguments(requireArguments()) }
    }

    // UI Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullscreenDialog)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogMoveToPaidTaxBinding {
        // attachToParent is false because the fragment machinery adds the returned view itself.
        return DialogMoveToPaidTaxBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()

        binding.btnCancel.setOnClickListener { presenter.onCancelClicked() }
        binding.btnConfirm.setOnClickListener { presenter.onConfirmClicked() }
    }

    override fun showTaxInfo(
        accruedAmount: Long,
        accruedAmountExplanation: String?,
        description: String,
        confirmButtonText: String?
    ) {
        binding.run {
            tvAmount.text = accruedAmount.formatAmount(requireContext())
            // The explanation is nullable, and a null clears the title text.
            tvTitle.text = accruedAmountExplanation
            tvDescription.text = description
            // A null label likewise leaves the confirm button with no text.
            btnConfirm.text = confirmButtonText
        }
    }

    override fun close() {
        dismiss()
    }

    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun onSuccess() {
        dismiss()
        sendFragmentResult(Bundle.EMPTY)
    }

    override fun showError(error: Error) {
        binding.pbLoading.visibility = View.GONE

        // After detach there is no context, and the error is then dropped without being shown.
        context?.let {
            ErrorHandler.handle(it, error)
        }
    }

    companion object {

        fun newInstance(tax: MoveToPaidTaxPresenter.TaxInfo): MoveToPaidTaxBindingDialog {
            return MoveToPaidTaxBindingDialog().apply {
                // bundleOf accepts only types a Bundle can hold, so TaxInfo must be Parcelable or
                // Serializable, or this throws IllegalArgumentException.
                arguments = bundleOf("argument_tax" to tax)
            }
        }
    }
}
