/*
 * A Moxy dialog fragment whose layout is built in code. Typing forwards the text to
 * NotEnoughDataPresenter, and the two buttons and Back call the presenter, which drives the dialog
 * back through the view methods. The presenter is created with the arguments read from this
 * fragment's bundle, so the dialog must come from newInstance.
 */
package notenough

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import app.util.hideKeyboardFor
import app.util.showToastMessage
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataPresenter
import util.getParcelableCompat

/**
 * The report that a fine's or tax's data are too few to pay it here: the user writes what is
 * missing and sends it (NotEnoughDataPresenter), or cancels.
 */
class NotEnoughDataDialog : MvpAppCompatDialogFragment(), NotEnoughDataView {

    /**
     * Moxy builds the presenter lazily. setArgs runs before the presenter is handed out, and
     * readArgs throws if the bundle has no args.
     */
    private val presenter: NotEnoughDataPresenter by moxyPresenter {
        App.appComponent.notEnoughData.apply { setArgs(readArgs()) }
    }

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var messageView: EditText
    private lateinit var sendButton: Button

    private fun readArgs(): NotEnoughDataArgs =
        requireArguments().getParcelableCompat(ARGS) ?: error("no not enough data args")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        titleView = TextView(context)
        descriptionView = TextView(context)
        // Every text change, including clearing the field, sends the whole current text to the
        // presenter.
        messageView = EditText(context).apply { doAfterTextChanged { presenter.setMessage(it.toString()) } }
        sendButton = Button(context).apply {
            setText(R.string.btn_common_send)
            setOnClickListener { presenter.onSendClicked() }
        }
        val cancelButton = Button(context).apply {
            setText(R.string.btn_common_cancel)
            setOnClickListener { presenter.onCancel() }
        }
        // The views are stacked top to bottom in list order: title, description, input, send,
        // cancel.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(titleView, descriptionView, messageView, sendButton, cancelButton).forEach(::addView)
        }
        // The views are created anew in each onCreateDialog, so after recreation the lateinit
        // fields point at the current dialog's views.
        return AlertDialog.Builder(context).setView(content).create()
    }

    /** Back or a tap outside: the dialog closes by itself. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.onDismiss()
    }

    override fun showTexts(titleResId: Int, descriptionResId: Int) {
        titleView.setText(titleResId)
        descriptionView.setText(descriptionResId)
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    override fun showKeyboard() {
        messageView.requestFocus()
    }

    override fun hideKeyboard() {
        requireContext().hideKeyboardFor(messageView)
    }

    /**
     * This only disables sending. showError enables the button again, so a failed send can be
     * retried.
     */
    override fun showLoading() {
        sendButton.isEnabled = false
    }

    override fun showError(message: String) {
        requireContext().showToastMessage(message)
        sendButton.isEnabled = true
    }

    override fun showSuccess() {
        requireContext().showToastMessage(getString(R.string.fine_details_incorrect_data_sent))
    }

    /**
     * dismissAllowingStateLoss lets the presenter close the dialog even after the fragment's state
     * has been saved.
     */
    override fun close() {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARGS = "args"

        /**
         * The args are stored under the same ARGS key that readArgs looks up.
         */
        fun newInstance(args: NotEnoughDataArgs) = NotEnoughDataDialog().apply { arguments = bundleOf(ARGS to args) }
    }
}
