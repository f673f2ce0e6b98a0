/*
 * Builds a plain AlertDialog from three strings that newInstance packs into the fragment's
 * arguments, and onCreateDialog reads them back, so the same dialog can be rebuilt after the
 * fragment is recreated.
 */
package popup

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** The dialog of a document's popup: its title, text and a button that closes it (OK where it has none). */
class PopupDialogFactory : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the fragment has no arguments, as
        // when it is made without newInstance.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_TEXT))
            .setPositiveButton(args.getString(ARG_BUTTON) ?: getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "popup_title"
        private const val ARG_TEXT = "popup_text"
        private const val ARG_BUTTON = "popup_button"

        /**
         * A null buttonText is stored as null in the bundle, and getString then returns null for
         * it.
         */
        fun newInstance(title: String, text: String, buttonText: String?): PopupDialogFactory =
            PopupDialogFactory().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_TEXT to text, ARG_BUTTON to buttonText)
            }
    }
}
