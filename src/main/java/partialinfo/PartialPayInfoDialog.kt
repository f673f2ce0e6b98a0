package partialinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.sendFragmentResult
import ru.syredex.android.R

/** Explains paying a part of a debt; going on gives an empty result under the dialog's request key. */
class PartialPayInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.partial_pay_info_title)
            .setMessage(R.string.partial_pay_info_text)
            .setPositiveButton(R.string.partial_pay_info_continue) { _, _ -> sendFragmentResult(Bundle()) }
            .setNegativeButton(R.string.tax_cancel_pay_confirm_cancel, null)
            .create()
}
