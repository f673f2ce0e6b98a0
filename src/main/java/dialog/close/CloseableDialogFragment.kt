/*
 * Hosts a closable dialog whose top close icon and bottom close button both end in dismiss(). The
 * view comes from a generated binding, and onCreateDialog builds the dialog window with
 * DialogFactory.
 */
package dialog.close

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CloseableDialogBinding
import base.BaseFragment
import dialog.DialogFactory

class CloseableDialogFragment : BaseFragment<CloseableDialogBinding>() {

    override fun setupViews() {
        binding.run {
            // Both click handlers lead to close(), so the two controls dismiss the dialog in the
            // same way.
            ivClose.setOnClickListener(::onTopCloseClick)
            btnClose.setOnClickListener(::onBottomCloseClick)
        }
    }

    private fun onTopCloseClick(v: View) {
        close()
    }

    private fun onBottomCloseClick(v: View) {
        close()
    }

    private fun close() {
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CloseableDialogBinding {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return CloseableDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return DialogFactory.createDialog(context, view)
    }

}
