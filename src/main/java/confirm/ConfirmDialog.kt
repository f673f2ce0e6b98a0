/*
 * Shows a title and a message passed through the fragment arguments, with a button that only
 * dismisses the dialog. Instances are built with newInstance.
 */
package confirm

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** A notice that the user confirms: its title and message, with a button that closes it. */
class ConfirmDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_confirm, null)
        // requireArguments throws if the dialog has no arguments. A missing key gives null, shown
        // as empty text.
        view.findViewById<TextView>(R.id.tvConfirmTitle).text = requireArguments().getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.tvConfirmMessage).text = requireArguments().getString(ARG_MESSAGE)
        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        /**
         * Fragment arguments are restored with the fragment when the system recreates it, so the
         * title and message survive that.
         */
        fun newInstance(title: String, message: String) = ConfirmDialog().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
        }
    }
}
