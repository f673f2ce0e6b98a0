package ru.syredex.android.common.ui.dialog.incorrect

import android.os.Build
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
 * A bottom sheet where the user reports that a debt's data are wrong. Sending it answers the
 * fragment result "incorrect_data_request_key" (with the args) on the manager that showed it.
 */
class IncorrectDataBottomDialog : BottomSheetDialogFragment() {

    /** The part of the screen that the report is about. */
    enum class Type { HEADER, HEADER_UNITED }

    private val args: IncorrectDataArgs?
        get() = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(ARGS, IncorrectDataArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARGS)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.incorrect_data_title) })
            addView(Button(context).apply {
                setText(R.string.incorrect_data_send)
                setOnClickListener {
                    parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(ARGS to args))
                    dismiss()
                }
            })
        }
    }

    companion object {
        const val REQUEST_KEY = "incorrect_data_request_key"
        private const val ARGS = "args"

        fun newInstance(args: IncorrectDataArgs) = IncorrectDataBottomDialog().apply {
            arguments = bundleOf(ARGS to args)
        }
    }
}
