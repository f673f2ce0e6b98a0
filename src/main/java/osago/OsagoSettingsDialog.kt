/*
 * Shows the widget settings as a dialog: newInstance puts an OsagoWidgetSettingsArgs into the
 * arguments bundle, and onCreateDialog reads it back to fill the car and policy texts of an
 * inflated layout, with a button that closes it.
 */
package osago

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R
import ru.syredex.android.osago.settings.OsagoWidgetSettingsArgs

/** The settings of the feed's insurance policy widget: the car it is for and its policy. */
class OsagoSettingsDialog : DialogFragment() {

    /**
     * The suppression covers the untyped getParcelable, which is deprecated on newer Android
     * versions.
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both requireArguments and requireNotNull throw here if the dialog was not made through
        // newInstance.
        val args = requireNotNull(requireArguments().getParcelable<OsagoWidgetSettingsArgs>(ARG_SETTINGS))
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_osago_settings, null)
        view.findViewById<TextView>(R.id.tvOsagoCar).text = args.carNumber
        // A null policy number shows the no-policy string instead.
        view.findViewById<TextView>(R.id.tvOsagoPolicy).text =
            args.policyNumber ?: getString(R.string.feed_osago_no_policy)
        view.findViewById<Button>(R.id.btnOsagoClose).setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_SETTINGS = "arg_osago_settings"

        fun newInstance(args: OsagoWidgetSettingsArgs) = OsagoSettingsDialog().apply {
            arguments = bundleOf(ARG_SETTINGS to args)
        }
    }
}
