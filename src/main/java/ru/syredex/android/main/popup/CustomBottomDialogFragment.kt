/*
 * Builds a bottom sheet from a Data record passed in the fragment's arguments: newInstance stores
 * it under one key, and onCreateView reads it back and lays out the title, the text and a button
 * that dismisses the sheet.
 */
package ru.syredex.android.main.popup

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize

/** A popup that the server sets for a screen, shown as a bottom sheet: its title, text and a closing button. */
class CustomBottomDialogFragment : BottomSheetDialogFragment() {

    @Parcelize
    data class Data(
        val id: Long,
        val title: String,
        val text: String,
        val buttonText: String,
    ) : Parcelable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val data = requireArguments().getParcelable<Data>(ARG_DATA)
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = data?.title })
            addView(TextView(context).apply { text = data?.text })
            addView(Button(context).apply {
                text = data?.buttonText
                setOnClickListener { dismiss() }
            })
        }
    }

    companion object {
        private const val ARG_DATA = "data"

        /**
         * The record is kept in the arguments Bundle, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(data: Data) = CustomBottomDialogFragment().apply {
            arguments = bundleOf(ARG_DATA to data)
        }
    }
}
