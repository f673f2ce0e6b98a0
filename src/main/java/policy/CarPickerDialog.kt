/*
 * Builds a dialog listing the car numbers passed in its arguments, one tappable row for each, with
 * the row equal to the selected number marked. Tapping a row posts that number as a fragment
 * result on the parent fragment manager and closes the dialog.
 */
package policy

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
 * The car whose policy the feed shows, chosen among the user's cars (the current one marked): the
 * choice goes back as the plates dialog's result.
 */
class CarPickerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val selected = args.getString(ARG_SELECTED)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_car_select, null)
        val list = view.findViewById<LinearLayout>(R.id.llCars)
        // A missing list reads as empty, which gives a dialog with no rows.
        args.getStringArrayList(ARG_CAR_NUMBERS).orEmpty().forEach { number ->
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_choice_row, list, false) as TextView
            row.text = number
            // Marks the row whose text equals the passed number; no row is marked if none matches.
            row.isSelected = number == selected
            row.setOnClickListener {
                // Uses the plates dialog's request key and extra, so a listener registered for a
                // chosen plate receives a chosen car the same way.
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
        private const val ARG_SELECTED = "arg_selected_car_number"
        private const val ARG_CAR_NUMBERS = "arg_car_numbers"

        fun newInstance(selectedCarNumber: String, carNumbers: List<String>) = CarPickerDialog().apply {
            arguments = bundleOf(ARG_SELECTED to selectedCarNumber, ARG_CAR_NUMBERS to ArrayList(carNumbers))
        }
    }
}
