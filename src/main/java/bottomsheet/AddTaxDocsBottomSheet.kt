package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.syredex.android.R

/**
 * The registration offer of the tax documents flow: what registering gives, and the way on without
 * it, which the host (the fragment whose child manager shows this sheet) takes under
 * "request_key_tax_docs".
 */
class AddTaxDocsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.add_tax_docs_registration_message) })
            addView(Button(context).apply {
                setText(R.string.add_tax_skip_registration)
                setOnClickListener { onSkipRegistrationClick() }
            })
        }
    }

    private fun onSkipRegistrationClick() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_skip_registration_click" to true)
        )
        dismiss()
    }
}
