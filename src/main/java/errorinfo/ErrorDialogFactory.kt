/*
 * Builds an alert with a fixed error title and the description that newInstance stored in the
 * fragment's arguments. Its OK button has no listener, so pressing it only dismisses the dialog.
 */
package errorinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** A dialog that explains a payment method's error: its description and a button that closes it. */
class ErrorDialogFactory : DialogFragment() {

    /**
     * requireArguments throws if the dialog was created without newInstance. A missing description
     * gives an empty message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.common_error)
            .setMessage(requireArguments().getString(KEY_DESCRIPTION).orEmpty())
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val KEY_DESCRIPTION = "error_description"

        fun newInstance(errorDescription: String) = ErrorDialogFactory().apply {
            arguments = bundleOf(KEY_DESCRIPTION to errorDescription)
        }
    }
}
