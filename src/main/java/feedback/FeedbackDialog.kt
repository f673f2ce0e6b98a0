/*
 * Shows a two-button dialog built from the dialog_feedback layout. One button starts the contact
 * form activity and closes the dialog; the other only closes it.
 */
package feedback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.contact.ContactFormActivity

/** Asks the user for feedback: its button opens the contact form. */
class FeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null parent is passed because the dialog's setView adds the view later.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_feedback, null)
        view.findViewById<Button>(R.id.btnFeedbackWrite).setOnClickListener {
            startActivity(ContactFormActivity.newInstance(requireContext()))
            dismiss()
        }
        view.findViewById<Button>(R.id.btnFeedbackLater).setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
