package notenough

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs

/** Tells the user that a fine's or tax's data are too few to pay it here, with its UIN where it has one. */
class NotEnoughDataDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val args = arguments?.getParcelable<NotEnoughDataArgs>(ARGS)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.not_enough_data_title)
            .setMessage(args?.uin.orEmpty())
            .setPositiveButton(R.string.dialog_error_ok, null)
            .create()
    }

    companion object {
        private const val ARGS = "args"

        fun newInstance(args: NotEnoughDataArgs) = NotEnoughDataDialog().apply { arguments = bundleOf(ARGS to args) }
    }
}
