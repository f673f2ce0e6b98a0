package taxstatus

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.sendFragmentResult
import ru.syredex.android.R
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.taxes.details.TaxStatusItem

/**
 * Tells what a tax's status means, named in words as the details' statuses row names it, with the
 * day it came to it; "It's wrong" gives the status back under the dialog's request key (the screen
 * then offers to mark the tax as paid or to remove it).
 */
class TaxStatusDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val tax = requireArguments().getParcelable<Tax>(ARG_TAX)
        val status = requireArguments().getString(ARG_STATUS).orEmpty()
        val date = tax?.statusDates?.get(status).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(TaxStatusItem.nameRes(Tax.Status.valueOf(status)))
            .setMessage(date)
            .setPositiveButton(R.string.dialog_error_ok, null)
            .setNegativeButton(R.string.tax_status_wrong) { _, _ -> sendFragmentResult(bundleOf(ARG_STATUS to status)) }
            .create()
    }

    companion object {
        private const val ARG_TAX = "tax"
        const val ARG_STATUS = "status"

        fun newInstance(tax: Tax, status: Tax.Status) = TaxStatusDialog().apply {
            arguments = bundleOf(ARG_TAX to tax, ARG_STATUS to status.name)
        }
    }
}
