package dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R

/**
 * Asks before a promo block's action runs: on yes the action's link opens in the app that handles
 * it; the event of the tap was reported already.
 */
class ActionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val action = requireArguments().getString(ARG_ACTION).orEmpty()
        return AlertDialogBuilder(requireContext())
            .setMessage(R.string.action_dialog_message)
            .setPositiveButton(R.string.action_dialog_open) { _, _ ->
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action))) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_ACTION = "arg_action"
        private const val ARG_EVENT_CLICK = "arg_event_click"

        fun newInstance(action: String, eventClick: String) = ActionDialog().apply {
            arguments = bundleOf(ARG_ACTION to action, ARG_EVENT_CLICK to eventClick)
        }
    }
}
