/*
 * Shows an AlertDialog with a single button. Its title, message, button label and icon flag are
 * read back, under the same private keys, from the arguments bundle that newInstance writes.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** A message with a title and one button that closes it, optionally with the info icon. */
class InfoDialog : DialogFragment() {

    /**
     * The dialog is rebuilt from the arguments each time the fragment creates it, and a recreated
     * fragment gets its arguments back.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(ARGUMENT_TITLE))
            .setMessage(arguments.getString(ARGUMENT_MESSAGE))
            .setPositiveButton(arguments.getString(ARGUMENT_BUTTON_TEXT)) { dialog, _ -> dialog.dismiss() }
            .apply { if (arguments.getBoolean(ARGUMENT_SHOW_ICON)) setIcon(R.drawable.ic_info_dialog) }
            .create()
    }

    /**
     * The keys are private, so only newInstance writes these arguments and only onCreateDialog
     * reads them.
     */
    companion object {
        private const val ARGUMENT_TITLE = "argument_title"
        private const val ARGUMENT_MESSAGE = "argument_message"
        private const val ARGUMENT_BUTTON_TEXT = "argument_button_text"
        private const val ARGUMENT_SHOW_ICON = "argument_show_icon"

        /**
         * showIcon defaults to false. A bundle without that key also reads as false through
         * getBoolean, so no icon is set.
         */
        fun newInstance(title: String, message: String, buttonText: String, showIcon: Boolean = false) = InfoDialog().apply {
            arguments = bundleOf(
                ARGUMENT_TITLE to title,
                ARGUMENT_MESSAGE to message,
                ARGUMENT_BUTTON_TEXT to buttonText,
                ARGUMENT_SHOW_ICON to showIcon
            )
        }
    }
}
