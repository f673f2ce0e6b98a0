package policy

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/**
 * A policy found for a car: its button adds it, which the screen that showed the dialog hears as
 * the result [REQUEST_KEY] with the car and the policy.
 */
class PolicyDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val carNumber = args.getString(ARG_CAR_NUMBER).orEmpty()
        val policyNumber = args.getString(ARG_POLICY_NUMBER).orEmpty()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_policy, null)
        view.findViewById<TextView>(R.id.tvPolicyCar).text = carNumber
        view.findViewById<TextView>(R.id.tvPolicyNumber).text = policyNumber
        view.findViewById<Button>(R.id.btnPolicyAdd).setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(ARG_CAR_NUMBER to carNumber, ARG_POLICY_NUMBER to policyNumber),
            )
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        /** The feed's request key of an added policy. */
        const val REQUEST_KEY = "add_policy_request_key"

        private const val ARG_CAR_NUMBER = "arg_car_number"
        private const val ARG_POLICY_NUMBER = "arg_policy_number"

        fun newInstance(carNumber: String, policyNumber: String) = PolicyDialog().apply {
            arguments = bundleOf(ARG_CAR_NUMBER to carNumber, ARG_POLICY_NUMBER to policyNumber)
        }
    }
}
