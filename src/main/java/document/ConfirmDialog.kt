/*
 * The arguments travel from newInstance in the fragment's bundle. onCreateDialog reads the name to
 * pick the message, and the ids are read back only when the positive button is pressed.
 */
package document

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/**
 * Asks to remove the document [ARG_ID] that the organization [ARG_NAME] ([ARG_ID2]) owns; on yes the
 * screens listening on its fragment manager hear [REQUEST_KEY] with both ids.
 */
class ConfirmDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val name = args.getString(ARG_NAME)
        // A null or empty name gives the generic message; any other name is formatted into the
        // organization message.
        val message = if (name.isNullOrEmpty()) getString(R.string.profile_transport_delete_message)
        else getString(R.string.profile_transport_delete_organization_message, name)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.profile_transport_delete_title)
            .setMessage(message)
            .setPositiveButton(R.string.profile_transport_delete) { _, _ ->
                val id2 = if (args.containsKey(ARG_ID2)) args.getLong(ARG_ID2) else null
                // Without a second id, ARG_ID2 is still put into the result, mapped to null, and
                // Bundle.getLong then returns its default for it.
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(ARG_ID to args.getLong(ARG_ID), ARG_ID2 to id2))
            }
            .setNegativeButton(R.string.profile_transport_cancel, null)
            .create()
    }

    companion object {
        const val REQUEST_KEY = "delete_request_key"

        private const val ARG_ID = "arg_id"
        private const val ARG_ID2 = "arg_id2"
        private const val ARG_NAME = "arg_name"

        fun newInstance(id: Long, name: String?, id2: Long?) = ConfirmDialog().apply {
            // The second id is stored only when present, so the containsKey check in the button
            // handler can tell "absent" from any stored value, 0 included.
            arguments = bundleOf(ARG_ID to id, ARG_NAME to name).also { bundle -> id2?.let { bundle.putLong(ARG_ID2, it) } }
        }
    }
}
