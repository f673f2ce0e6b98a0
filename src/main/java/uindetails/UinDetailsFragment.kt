/*
 * Shows a payment index with the nothing-to-pay message and, where known, its document number.
 * Both come from the arguments that newInstance puts in a Bundle. The close button pops the
 * fragment off its parent's back stack.
 */
package uindetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.UinDetailsBinding
import ru.syredex.android.R
import ru.syredex.android.uin.entity.UinInfoNumberData

/** What a payment index (UIN) search found when there is nothing to pay: the index and its document. */
class UinDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UinDetailsBinding.inflate(inflater, container, false)
        val arguments = requireArguments()
        // A missing index argument shows the message with an empty index rather than failing.
        binding.tvUin.text = getString(R.string.uin_details_nothing_to_pay, arguments.getString(ARGUMENT_UIN).orEmpty())
        @Suppress("DEPRECATION")
        val data = arguments.getParcelable<UinInfoNumberData>(ARGUMENT_DATA)
        // Without document data the document line is hidden; with it, the line shows the data's
        // number.
        binding.tvDocument.visibility = if (data == null) View.GONE else View.VISIBLE
        data?.let { binding.tvDocument.text = getString(R.string.uin_details_document, it.number) }
        binding.btnClose.setOnClickListener { parentFragmentManager.popBackStack() }
        return binding.root
    }

    companion object {
        private const val ARGUMENT_UIN = "argument_uin"
        private const val ARGUMENT_DATA = "argument_number_data"

        /**
         * data may be null; it is stored as null and read back as null.
         */
        fun newInstance(uin: String, data: UinInfoNumberData?) = UinDetailsFragment().apply {
            arguments = bundleOf(ARGUMENT_UIN to uin, ARGUMENT_DATA to data)
        }
    }
}
