/*
 * Hosts an email entry form driven by a Moxy presenter. Button clicks and every edit of the email
 * field go to the presenter, which calls back through the view methods here. Those methods switch
 * between progress and content, enable or disable submitting, show the email or a payload error
 * toast, and then open the success screen, pop the back stack or dismiss an enclosing dialog. The
 * presenter needs the arguments that newInstance attaches.
 */
package app.meldetro.afterpayment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import base.BaseMvpFragment
import app.ui.binding.MeldetroEmailFormBinding
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import app.util.setInputText
import app.util.showToastMessage
import moxy.ktx.moxyPresenter
import navigation.navigateTo
import navigation.putArgs
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs
import ru.syredex.android.common.app.App
import util.orThrow

class MeldetroEmailFormFragment : BaseMvpFragment<MeldetroEmailFormBinding>(), MeldetroEmailFormView {

    private val presenter by moxyPresenter {
        App.appComponent.meldetroEmailForm
            .apply {
                // Reads the key "args_key": API 33 and later use the typed getParcelable, while
                // older versions cast an untyped Parcelable, so a wrong type becomes null.
                val args = arguments?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("args_key", MeldetroEmailFormArgs::class.java)
                    } else {
                        it.getParcelable<Parcelable>("args_key") as? MeldetroEmailFormArgs
                    }
                }
                // A missing bundle, key or type reaches orThrow as null before the presenter gets
                // the arguments.
                setArgs(args.orThrow())
            }
    }

    companion object {

        fun newInstance(args: MeldetroEmailFormArgs) = MeldetroEmailFormFragment().apply {
            putArgs(args)
        }
    }

    override fun setupViews() {
        binding.apply {
            primaryButton.setOnClickListener { presenter.onPrimaryButtonClick() }
            secondaryButton.setOnClickListener { presenter.onSecondaryButtonClick() }

            tilEmail.apply {
                requestFocus()
                // The text is read from the edit field the listener is attached to
                addTextChangedListener { _, _, _, _ -> presenter.onEmailChanged(text.toString()) }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): MeldetroEmailFormBinding = MeldetroEmailFormBinding.inflate(inflater, parent, false)

    override fun showProgress() {
        // Progress and content are never shown together; showContent flips both flags back.
        binding.groupContent.isVisible = false
        binding.progressBar.isVisible = true
    }

    override fun showContent() {
        binding.groupContent.isVisible = true
        binding.progressBar.isVisible = false
    }

    override fun showSuccessScreen() {
        navigateTo(fragment = PaymentSuccessFragment())
    }

    override fun clearEmailFocus() {
        binding.etEmail.clearFocus()
    }

    override fun showEmailError(email: String) {
        binding.tilEmail.setInputText(email)
    }

    override fun startFromPayload(payload: Bundle) {
        // No toast is shown while the fragment has no context.
        context?.let { context ->
            val message = getErrorMessage(payload, context)

            context.showToastMessage(message)
        }
    }

    override fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Only the secondary button follows this flag; the primary button stays clickable.
        binding.secondaryButton.isEnabled = enabled
    }

    /**
     * Does nothing unless the parent fragment is a DialogFragment.
     */
    override fun close() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    override fun hideKeyboard() {
        view?.let { context?.hideKeyboardFor(it) }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks every back press as handled here and leaves the response to
        // presenter.onBackPressed.
        presenter.onBackPressed()
        return true
    }
}
