/*
 * Builds an info dialog for a given Type. create stores the enum's name in the fragment's
 * arguments, and the dialog reads it back to choose its title and message. The type therefore
 * survives the fragment being recreated. The OK button has no listener and only closes the dialog.
 */
package id

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** The dialogs of the user transfer: what happens to the user's data. */
object TransferDialogs {

    enum class Type(val titleRes: Int, val messageRes: Int) {
        USER_TRANSFER(R.string.user_transfer_dialog_title, R.string.user_transfer_dialog_message),
    }

    fun create(type: Type): DialogFragment = TransferDialog().apply { arguments = bundleOf(EXTRA_TYPE to type.name) }

    class TransferDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // A TransferDialog built without create has no such argument, and the !! then throws.
            val type = Type.valueOf(requireArguments().getString(EXTRA_TYPE)!!)
            return AlertDialog.Builder(requireContext())
                .setTitle(type.titleRes)
                .setMessage(type.messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }
    }

    private const val EXTRA_TYPE = "extra_type"
}
