package popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R
import ru.syredex.android.main.popup.v2.item.core.DocPopup

/**
 * A popup that the server shows on a screen: its title, text and button (OK where it has none),
 * with the place on the screen and the screen's name that it was shown for.
 */
class PopupDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_popup, null)
        view.findViewById<TextView>(R.id.tvPopupTitle).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.tvPopupText).text = args.getString(ARG_TEXT)
        view.findViewById<Button>(R.id.btnPopup).apply {
            text = args.getString(ARG_BUTTON) ?: getString(android.R.string.ok)
            setOnClickListener { dismiss() }
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_TITLE = "arg_popup_title"
        private const val ARG_TEXT = "arg_popup_text"
        private const val ARG_BUTTON = "arg_popup_button"
        private const val ARG_PLACE = "arg_popup_place"
        private const val ARG_SCREEN = "arg_popup_screen"

        fun newInstance(item: DocPopup, place: String, screen: String) = PopupDialog().apply {
            arguments = bundleOf(
                ARG_TITLE to item.title, ARG_TEXT to item.text, ARG_BUTTON to item.buttonText,
                ARG_PLACE to place, ARG_SCREEN to screen,
            )
        }
    }
}
