/*
 * Implements the same MoveToPaidTaxView contract without view binding. It inflates a layout, looks
 * views up by id and, in onViewCreated, sets the toolbar title and four fixed description strings.
 * showTaxInfo fills only the amount and description fields. Loading shows a LoadingDialog in the
 * child fragment manager, which is dismissed again on success and on error. The toolbar's close
 * button dismisses directly without calling the presenter, while confirm is forwarded to the
 * presenter.
 */
package ru.syredex.android.taxes.details.movetopaid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import util.ErrorHandler
import util.formatAmount
import app.util.sendFragmentResult
import dialog.BaseMvpDialog
import taxview.MoveToPaidTaxView
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error

class MoveToPaidTaxDialog : BaseMvpDialog(), MoveToPaidTaxView {

    private val presenter: MoveToPaidTaxPresenter by moxyPresenter {
        // Unlike requireArguments, this falls back to Bundle.EMPTY, so creating the dialog without
        // newInstance does not throw here; how the presenter handles a missing tax is up to
        // initFromArguments.
        App.appComponent.moveToPaidTax.apply { initFromArguments(arguments ?: Bundle.EMPTY) }
    }

    // UI Metody

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_move_to_paid_tax, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar and confirm button are looked up with safe calls, so a missing view just
        // skips its setup.
        view.findViewById<Toolbar>(R.id.move_to_paid_tax_dialog_toolbar)?.run {
            setTitle(R.string.move_to_paid_tax_dialog_title)
            setNavigationOnClickListener(::onCloseClick)
        }

        view.findViewById<View>(R.id.move_to_paid_tax_dialog_confirm_button)?.run {
            setOnClickListener(::onConfirmClick)
        }

        // These four lookups have no null check, so the layout must contain every one of these
        // ids.
        view.findViewById<TextView>(R.id.move_to_paid_tax_dialog_description_header)
            .setText(R.string.move_to_paid_tax_dialog_description_header)
        view.findViewById<TextView>(R.id.move_to_paid_tax_dialog_description_item_1)
            .setText(R.string.move_to_paid_tax_dialog_description_item_1)
        view.findViewById<TextView>(R.id.move_to_paid_tax_dialog_description_item_2)
            .setText(R.string.move_to_paid_tax_dialog_description_item_2)
        view.findViewById<TextView>(R.id.move_to_paid_tax_dialog_description_item_3)
            .setText(R.string.move_to_paid_tax_dialog_description_item_3)
    }

    override fun showTaxInfo(accruedAmount: Long, accruedAmountExplanation: String?, description: String, confirmButtonText: String?) {
        // Formatting the amount needs a context, and it is skipped when the fragment is detached;
        // view is null before onCreateView and after the view is destroyed.
        context?.let { context ->
            view?.findViewById<TextView>(R.id.move_to_paid_tax_dialog_amount)?.text = accruedAmount.formatAmount(context)
        }
        view?.findViewById<TextView>(R.id.move_to_paid_tax_dialog_description)?.text = description
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun onSuccess() {
        // The loader is hidden before the dialog dismisses itself and reports an empty result to
        // the caller.
        LoadingDialog.dismiss(childFragmentManager)
        dismiss()
        sendFragmentResult(Bundle.EMPTY)
    }

    override fun showError(error: Error) {
        // On error the dialog stays open, so the user can press confirm again.
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { ErrorHandler.handle(it, error) }
    }

    override fun close() {
        dismiss()
    }

    // Navigation Metody

    private fun onCloseClick(view: View) {
        // Closing does not go through the presenter, unlike the binding dialog, which calls
        // onCancelClicked.
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        presenter.onConfirmClicked()
    }

    companion object {

        /**
         * It uses the same "argument_tax" key as MoveToPaidTaxBindingDialog, since both feed the
         * same presenter.
         */
        fun newInstance(tax: MoveToPaidTaxPresenter.TaxInfo): MoveToPaidTaxDialog {
            return MoveToPaidTaxDialog().apply {
                arguments = bundleOf("argument_tax" to tax)
            }
        }
    }
}
