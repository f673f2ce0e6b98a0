package cancelpayment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ru.syredex.android.R

/**
 * Asks whether to cancel the payment in progress; the answer goes back to the screen that showed
 * it as the fragment result "dialog_cancel_payment", true under "result_cancel_payment" to cancel.
 */
class BankSelectDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cancel_payment_dialog_title)
            .setMessage(R.string.cancel_payment_dialog_text)
            .setPositiveButton(R.string.cancel_payment_dialog_accept) { _, _ -> sendResult(true) }
            .setNegativeButton(R.string.cancel_payment_dialog_decline) { _, _ -> sendResult(false) }
            .create()

    private fun sendResult(cancel: Boolean) {
        setFragmentResult("dialog_cancel_payment", bundleOf("result_cancel_payment" to cancel))
    }
}
