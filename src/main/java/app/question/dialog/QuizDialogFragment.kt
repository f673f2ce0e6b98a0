/*
 * Builds a quiz dialog entirely in code: a question text, a vertical column of answer views and
 * one button, all created in onCreateDialog. The presenter comes from the app component and is set
 * up with the QuizDialogArgs that newInstance put into the arguments. It then drives the dialog
 * through the QuestionDialogView calls. Answer taps, button taps and a cancel go back to the
 * presenter.
 */
package app.question.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Build
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import listitems.CheckboxItem
import listitems.RadioItem
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.quiz.dialog.QuizDialogArgs
import ru.syredex.android.common.quiz.dialog.QuizPresenter

/**
 * The quiz's question dialog: the quiz's title, the current question with its answers (one choice
 * or several) and the button that goes on to the next question or closes the quiz.
 */
class QuizDialogFragment : MvpAppCompatDialogFragment(), QuestionDialogView {

    /**
     * The factory runs only when moxy creates the presenter, so initArgs reads the arguments that
     * newInstance stored.
     */
    private val presenter: QuizPresenter by moxyPresenter {
        App.appComponent.quiz.apply { initArgs(readArgs()) }
    }

    private lateinit var questionView: TextView
    private lateinit var itemsView: LinearLayout
    private lateinit var nextButton: Button
    private var dialogTitle: String? = null

    private fun readArgs(): QuizDialogArgs {
        val args = requireArguments()
        // SDK 33 added the typed getParcelable, and older releases only have the deprecated
        // untyped one. A missing bundle throws from requireArguments, and a missing entry throws
        // IllegalStateException from error().
        return if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(ARG_QUIZ, QuizDialogArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_QUIZ)
        } ?: error("no quiz args")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        questionView = TextView(context)
        itemsView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The button only reports the tap; the presenter decides whether that means the next
        // question or closing the quiz.
        nextButton = Button(context).apply { setOnClickListener { presenter.onNextClicked() } }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(questionView)
            addView(itemsView)
            addView(nextButton)
        }
        // dialogTitle is null unless setTitle ran earlier; later titles reach the built dialog
        // through setTitle.
        return AlertDialog.Builder(context).setTitle(dialogTitle).setView(content).create()
    }

    /**
     * Cancelling the dialog, for example with back, is reported to the presenter as a close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.onCloseClicked()
    }

    override fun setButtonText(text: String?) {
        nextButton.text = text
    }

    override fun setQuestion(question: String?) {
        questionView.text = question
    }

    override fun setTitle(title: String?) {
        // The title is kept so that a dialog built afterwards picks it up; dialog?. updates one
        // that already exists and does nothing before then.
        dialogTitle = title
        dialog?.setTitle(title)
    }

    override fun closeDialog() {
        // Allowing state loss lets the presenter close the dialog even after the fragment's state
        // was saved, where plain dismiss() would throw.
        dismissAllowingStateLoss()
    }

    override fun showSuccess() {
        // Success replaces the question with the platform's OK text and removes every answer view.
        questionView.text = getString(android.R.string.ok)
        itemsView.removeAllViews()
    }

    override fun setEnableButton(enable: Boolean) {
        nextButton.isEnabled = enable
    }

    /** A tap on an answer hands it on with its choice flipped. */
    override fun setItems(items: MutableList<Any?>?) {
        // All answer views are rebuilt on every call. A null list yields none, and items that are
        // neither CheckboxItem nor RadioItem are skipped.
        itemsView.removeAllViews()
        items.orEmpty().forEach { item ->
            when (item) {
                is CheckboxItem -> itemsView.addView(CheckBox(requireContext()).apply {
                    text = item.text
                    isChecked = item.selected
                    // The presenter gets a copy with selected flipped from the item's value, not
                    // read from the view, so selected = true arrives as false.
                    setOnClickListener { presenter.onItemClick(item.copy(selected = !item.selected), Bundle()) }
                })
                is RadioItem -> itemsView.addView(RadioButton(requireContext()).apply {
                    text = item.text
                    isChecked = item.selected
                    setOnClickListener { presenter.onItemClick(item.copy(selected = !item.selected), Bundle()) }
                })
            }
        }
    }

    companion object {
        private const val ARG_QUIZ = "quiz_args"

        fun newInstance(args: QuizDialogArgs): QuizDialogFragment =
            QuizDialogFragment().apply { arguments = bundleOf(ARG_QUIZ to args) }
    }
}
