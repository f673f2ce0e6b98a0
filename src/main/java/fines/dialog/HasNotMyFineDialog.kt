/*
 * Shows a bottom-sheet dialog that asks a question about a fine and lists answers the user can
 * pick, then lets them go back, go on or cancel. A Moxy presenter, built from the app component
 * and fed the fragment arguments, drives the screen through the view callbacks: question text,
 * list items, send-button state, progress, success and close. User actions go the other way: item
 * clicks through the adapter, the two buttons, and cancellation. On success it posts an empty
 * fragment result under "incorrect_data_request_key" for whoever listens. Touching outside never
 * cancels it, and after showProgress it cannot be cancelled at all.
 */
package fines.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.FragmentArgsHelper
import base.BaseFragment
import app.fines.questions.QuestionAdapter
import app.ui.binding.HasNotMyFineDialogBinding
import app.util.getColorCompat
import app.util.requireValue
import app.util.setTintRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.list.dialog.HasNotMyFineArgs
import ru.syredex.android.fines.list.dialog.HasNotMyFinePresenter

class HasNotMyFineDialog : BaseFragment<HasNotMyFineDialogBinding>(), QuestionView {

    /**
     * Created lazily by moxyPresenter. The args are read under "args_key" with the typed
     * getParcelable on API 33 and later, and with a cast on older versions. Missing arguments or a
     * value of the wrong type give null, which goes to requireValue before setArgs.
     */
    private val presenter: HasNotMyFinePresenter by moxyPresenter {
        App.appComponent.hasNotMyFine.apply {
            val args = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("args_key", HasNotMyFineArgs::class.java)
                } else {
                    it.getParcelable<Parcelable>("args_key") as? HasNotMyFineArgs
                }
            }
            setArgs(args.requireValue())
        }
    }
    /**
     * Stays null until initAdapter runs, so setItems calls made before that are silently dropped.
     */
    private var adapter: QuestionAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = HasNotMyFineDialogBinding.inflate(inflater, container, false)

    override fun initAdapter() {
        // The method reference needs the presenter, so it is created here if it was not created
        // earlier.
        val itemClickListener = presenter::onItemSelected
        this.adapter = QuestionAdapter(itemClickListener)
        with(requireBinding()) {
            requestsRecycler.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            requestsRecycler.adapter = this@HasNotMyFineDialog.adapter
        }
    }

    /**
     * Hides the content, shows the loader and turns off cancelling, so Back cannot close the
     * dialog while a request runs.
     */
    override fun showProgress() = requireBinding().run {
        group.isVisible = false
        pbLoading.isVisible = true
        isCancelable = false
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun setListeners() = with(requireBinding()) {
        buttonBack.setOnClickListener { presenter.onBackClick() }
        progressButton.setOnClickListener { presenter.onNextClick() }
    }

    override fun setButtonText() {
        requireBinding().progressButton.setText(R.string.fines_request_dialog_wrong_fine_next_button)
    }

    /**
     * Runs only on a real cancel, such as Back. It does not run when closeDialog calls dismiss(),
     * so the presenter hears about the close only in that case.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.onCloseClick()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogDark
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container exists only once the dialog is shown, so expanding waits for the
        // show event.
        dialog.setOnShowListener {
            expandBottomSheet()
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun setItems(items: List<Any?>) {
        adapter?.submitList(items)
    }

    override fun setQuestion(question: String) {
        requireBinding().question.text = question
    }

    override fun setEnableSendButton(isEnable: Boolean) {
        with(requireBinding().progressButton) {
            this.isEnabled = isEnable

            // Enabled gives a red button with white text; disabled gives grey on grey.
            val resColorBg = if (isEnable) R.color.red else R.color.app_telegray4
            setTintRes(resColorBg)

            val resColorText = if (isEnable) R.color.white else R.color.app_telegray3
            setTextColor(requireContext().getColorCompat(resColorText))
        }
    }

    override fun showSuccess() {
        // Only posts the result. Dismissing is left to a later closeDialog call.
        setFragmentResult("incorrect_data_request_key", Bundle.EMPTY)
    }

    private fun expandBottomSheet() {
        // The fragment view's parent is the sheet container that BottomSheetBehavior.from needs.
        // If the view is gone, nothing happens.
        val parent = view?.parent as View?
        parent?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.X0(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.S0(
                resources.getDimensionPixelSize(R.dimen.halflarge)
            )
        }
    }

    companion object {
        fun newInstance(args: HasNotMyFineArgs) = HasNotMyFineDialog().apply {
            FragmentArgsHelper.putArgs(this, args)
        }
    }
}
