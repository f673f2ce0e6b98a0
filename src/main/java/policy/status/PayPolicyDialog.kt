/*
 * Shows a non-draggable bottom sheet that offers to pay for a policy. The presenter gets the
 * action and click-event arguments and handles Proceed and Cancel. It may call openUrl, which
 * opens the link in a tab and then dismisses. The cross icon closes the sheet without telling the
 * presenter.
 */
package policy.status

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import base.BaseFragment
import app.ui.binding.PayPolicyDialogBinding
import app.util.openUrlInTab
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.status.PayPolicyPresenter

class PayPolicyDialog : BaseFragment<PayPolicyDialogBinding>(), UrlDialog {

    /**
     * A fragment without arguments still hands the presenter a non-null empty bundle.
     */
    private val presenter: PayPolicyPresenter by moxyPresenter {
        App.appComponent.payPolicy.apply {
            setArgs(
                arguments ?: Bundle.EMPTY
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PayPolicyDialogBinding = PayPolicyDialogBinding.inflate(inflater, container, false)

    override fun setupListeners() = with(binding) {
        // Unlike the two buttons, this skips the presenter and dismisses directly.
        crossImageView.setOnClickListener { close() }
        proceedButton.setOnClickListener { presenter.onProceedClick() }
        cancelButton.setOnClickListener { presenter.onCancelClick() }
    }

    override fun openUrl(url: String) {
        // The tab opens first, then the dialog closes.
        requireContext().openUrlInTab(url)
        close()
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogDark)
        bottomSheetDialog.setOnShowListener {
            val parent = view?.parent as View?
            parent?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Turning off dragging means swiping down cannot dismiss the sheet. Only the
                    // buttons and the cross can.
                    isDraggable = false
                }
            }
        }
        return bottomSheetDialog
    }

    companion object {

        fun createArguments(
            action: String,
            eventClick: String
        ): Bundle {
            // These keys are what the presenter receives through setArgs.
            return bundleOf(
                "argument_action" to action,
                "argument_click_event" to eventClick,
            )
        }

        fun newInstance(
            action: String,
            eventClick: String
        ): PayPolicyDialog = PayPolicyDialog().apply {
            arguments = createArguments(action, eventClick)
        }
    }
}
