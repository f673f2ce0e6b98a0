/*
 * A dialog fragment that gets its plate through its arguments. newInstance puts the plate there,
 * and onCreateDialog reads it back from them, because the fragment framework restores the
 * arguments when it recreates the dialog.
 */
package vehicle

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/** Tells that the car with the plate [ARG_VEHICLE_PLATE] is in the profile now and that its fines are searched. */
class VehicleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments fails where the dialog was made without newInstance; a missing plate
        // shows as an empty text.
        val plate = requireArguments().getString(ARG_VEHICLE_PLATE).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.profile_transport_vehicle_added_title)
            .setMessage(getString(R.string.profile_transport_vehicle_added_message, plate))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_VEHICLE_PLATE = "arg_vehicle_plate"

        fun newInstance(vehiclePlate: String) = VehicleDialog().apply {
            arguments = bundleOf(ARG_VEHICLE_PLATE to vehiclePlate)
        }
    }
}
