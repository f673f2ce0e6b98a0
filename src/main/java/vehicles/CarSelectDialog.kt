/*
 * Shows one tappable row per plate passed to newInstance. A tap posts that plate to the parent
 * fragment manager under the plates dialog's request key, then closes the dialog.
 */
package vehicles

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import plates.VehiclePlatesDialog
import ru.syredex.android.R

/**
 * The user's cars, by plate, to choose the one that the feed shows: the choice goes back as the
 * plates dialog's result.
 */
class CarSelectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_car_select, null)
        val list = view.findViewById<LinearLayout>(R.id.llCars)
        // If no list was stored, orEmpty gives an empty list and the dialog opens with no rows.
        requireArguments().getStringArrayList(ARG_CAR_NUMBERS).orEmpty().forEach { number ->
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_choice_row, list, false) as TextView
            row.text = number
            row.setOnClickListener {
                // Any listener on the parent manager for this key receives the tapped plate in its
                // result bundle.
                parentFragmentManager.setFragmentResult(
                    VehiclePlatesDialog.REQUEST_KEY,
                    bundleOf(VehiclePlatesDialog.EXTRA_VEHICLE_PLATE to number),
                )
                dismiss()
            }
            list.addView(row)
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_CAR_NUMBERS = "arg_car_numbers"

        fun newInstance(carNumbers: List<String>) = CarSelectDialog().apply {
            // The list is copied into an ArrayList, the type that getStringArrayList reads back
            // out of the arguments.
            arguments = bundleOf(ARG_CAR_NUMBERS to ArrayList(carNumbers))
        }
    }
}
