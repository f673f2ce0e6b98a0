/*
 * Builds a summary dialog from two arguments that create puts into the fragment's bundle: the
 * amount as a long and the PaymentInfoResult as a parcelable. onCreateDialog reads them back,
 * collects one formatted line per fact and joins the lines with line breaks into the alert's
 * message.
 */
package payment.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import dialog.AlertDialogBuilder
import ru.syredex.android.R
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import util.formatAmount

/**
 * What paying a debt takes, before the user pays: the debt's sum, the commission and the total,
 * the payer and each recipient, from the payment info that the screen loaded.
 */
class PaymentInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // getLong gives 0 when the key is absent, so a dialog made without create shows a zero
        // amount.
        val amount = args.getLong(ARG_AMOUNT)
        // API 33 and up use the typed getParcelable; older versions fall back to the deprecated
        // untyped call.
        val info = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(ARG_INFO, GetPaymentInfoUseCase.PaymentInfoResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_INFO)
        }
        val context = requireContext()
        val lines = buildList {
            add(getString(R.string.payment_info_amount, amount.formatAmount(context)))
            // A null info leaves only the amount line.
            if (info != null) {
                add(getString(R.string.payment_info_commission, info.commission.formatAmount(context)))
                add(getString(R.string.payment_info_total, info.total.formatAmount(context)))
                // Blank name parts are dropped before joining, so a payer with an empty middle
                // name reads as last and first name with a single space.
                info.payer?.let { add(getString(R.string.payment_info_payer, listOf(it.lastName, it.firstName, it.middleName).filter(String::isNotBlank).joinToString(" "))) }
                // Payees without a receiver are skipped; each other payee adds its own line.
                info.payees.mapNotNull { it.receiver }.forEach { add(getString(R.string.payment_info_payee, it)) }
            }
        }
        return AlertDialogBuilder(context)
            .setTitle(R.string.payment_info_title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_INFO = "info"

        fun create(amount: Long, info: GetPaymentInfoUseCase.PaymentInfoResult) = PaymentInfoDialog().apply {
            arguments = bundleOf(ARG_AMOUNT to amount, ARG_INFO to info)
        }
    }
}
