package plates

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/**
 * The user's car plates to choose from: the chosen one goes back to the screen that showed the
 * dialog as the result [REQUEST_KEY] with the plate under [EXTRA_VEHICLE_PLATE].
 */
class VehiclePlatesDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_vehicle_plates, null)
        val list = view.findViewById<LinearLayout>(R.id.llVehiclePlates)
        requireArguments().getStringArrayList(ARG_PLATES).orEmpty().forEach { plate ->
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_choice_row, list, false) as TextView
            row.text = plate
            row.setOnClickListener {
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_VEHICLE_PLATE to plate))
                dismiss()
            }
            list.addView(row)
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        /** The feed's request key and extra of a chosen plate. */
        const val REQUEST_KEY = "choose_vehicle_plate_request_key"
        const val EXTRA_VEHICLE_PLATE = "extra_vehicle_plate"

        private const val ARG_PLATES = "arg_vehicle_plates"

        fun newInstance(vehiclePlates: List<String>) = VehiclePlatesDialog().apply {
            arguments = bundleOf(ARG_PLATES to ArrayList(vehiclePlates))
        }
    }
}
