/*
 * Shows a dialog whose single button starts the adding screen for a transport document and then
 * closes the dialog.
 */
package car

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.profile.menu.DocumentType
import ru.syredex.android.R
import ru.syredex.android.profile.top.adding.AddingActivity

/** Offers to add a car: its button opens the adding of a car. */
class AddCarDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_add_car, null)
        // The intent is built while the fragment is still attached, because requireContext throws
        // once it is detached. Only after that is the dialog dismissed.
        view.findViewById<Button>(R.id.btnAddCar).setOnClickListener {
            startActivity(AddingActivity.createIntent(requireContext(), type = DocumentType.TRANSPORT))
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
