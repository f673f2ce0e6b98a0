package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** Tells the user that the registration was sent and that the service will confirm it. */
class ConfirmationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sydavan_confirmation_title)
            .setMessage(R.string.sydavan_confirmation_text)
            .setPositiveButton(R.string.dialog_error_ok, null)
            .create()
}
