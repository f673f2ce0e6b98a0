package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.openUrlInTab
import ru.syredex.android.R

/** Makes the dialog that leads an already registered user on to the service's sign-in page. */
object FeatureManager {

    fun create(link: String): DialogFragment = LinkDialog().apply { arguments = bundleOf(ARG_LINK to link) }

    private const val ARG_LINK = "link"

    /** Offers to open [ARG_LINK]'s page; opening it shows the page in a browser tab. */
    class LinkDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val link = requireArguments().getString(ARG_LINK).orEmpty()
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.sydavan_link_title)
                .setMessage(R.string.sydavan_link_text)
                .setPositiveButton(R.string.sydavan_link_open) { _, _ -> requireContext().openUrlInTab(link) }
                .setNegativeButton(R.string.tax_cancel_pay_confirm_cancel, null)
                .create()
        }
    }
}
