/*
 * Shows a contact info dialog whose single listener is on a close button. Dismissing it releases
 * the user session and finishes the host activity before the base dismissal handling runs. The
 * dialog itself is created by DialogFactory around the fragment's view.
 */
package contact

import dialog.DialogFactory
import base.BaseFragment
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContactInfoDialogBinding
import ru.syredex.android.common.app.App
import user.SessionManager

class ContactInfoDialogFragment : BaseFragment<ContactInfoDialogBinding>() {

    public override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ContactInfoDialogBinding {
        return ContactInfoDialogBinding.inflate(inflater, container, false)
    }

    override fun setupListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogFactory.createDialog(requireContext(), view)
    }

    /**
     * The session is released and the activity finished before super.onDismiss. A detached
     * fragment skips finish but still releases the session.
     */
    override fun onDismiss(dialog: DialogInterface) {
        releaseSession()
        activity
            ?.finish()

        super.onDismiss(dialog)
    }

    private fun releaseSession() {
        SessionManager(App.appComponent.context)
            .releaseUserSession()
    }
}
