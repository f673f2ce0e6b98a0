/*
 * Renders a contact form with email and phone fields as a Moxy view. The presenter comes from the
 * app component, seeded with the fragment arguments. Field edits and button clicks are forwarded
 * to it, and it drives the screen back through the ContactFormView callbacks, such as
 * setSubmitEnabled, the error methods and fillFields. Errors are shown by recolouring the input
 * layouts, and blank messages fall back to a generic error text.
 */
package contact

import base.BaseMvpFragment
import app.ui.binding.ContactFormBinding
import app.util.applyMask
import app.util.getColorCompat
import app.util.getEditTextValue
import app.util.hideKeyboard
import app.util.setClickableText
import app.util.setTextWatcher
import app.util.setTintRes
import app.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.contact.ContactFormPresenter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorRes

/**
 * Форма обратной связи.
 */
class ContactFormFragment : BaseMvpFragment<ContactFormBinding>(),
    ContactFormView {

    /**
     * Created by moxyPresenter; when the fragment has no arguments, Bundle.EMPTY is passed, so
     * injectInitialData always receives a non-null bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent
            .contactForm
            .apply { injectInitialData(arguments ?: Bundle.EMPTY) }
    }

    public override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ContactFormBinding {
        return ContactFormBinding.inflate(inflater, container, false)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.apply {
            isEnabled = enabled

            val colorRes = if (enabled) {
                R.color.colorPrimary
            } else {
                R.color.divider
            }

            setTintRes(colorRes)
        }
    }

    /**
     * messageRed is a string resource id. The error text is set whatever the flag is; only the
     * colors change with error.
     */
    override fun showEmailError(messageRed: Int, error: Boolean) {
        binding.tilEmail.error = getString(messageRed)
        applyErrorColors(binding.tilEmail, error)
    }

    override fun showPhoneError(messageRed: Int, error: Boolean) {
        binding.tilPhone.error = getString(messageRed)
        applyErrorColors(binding.tilPhone, error)
    }

    /**
     * Null or blank values leave the field untouched, so prefilling never clears text that is
     * already there.
     */
    override fun fillFields(email: String?, phone: String?) {
        email
            ?.takeIf(String::isNotBlank)
            ?.let { binding.tilEmail.editText?.setText(it) }

        phone
            ?.takeIf(String::isNotBlank)
            ?.let { binding.tilPhone.editText?.setText(it) }
    }

    /**
     * Goes through the activity's back dispatcher so registered back callbacks run; when the
     * fragment is detached, nothing happens.
     */
    override fun closeScreen() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showPlaceholder() {
        binding.placeholderImage.setImageResource(R.drawable.img_status_phone_failed)
        binding.placeholderText.setText(R.string.contacts_service_loading_common)
    }

    override fun showInfoDialog() {
        ContactInfoDialogFragment().show(parentFragmentManager, null)
    }

    /**
     * A null or blank message is replaced with the generic application error string; without a
     * context, no toast is shown.
     */
    override fun showMessage(message: String?) {
        val messageText = if (message.isNullOrBlank()) {
            getString(R.string.application_error_common)
        } else {
            message
        }

        context?.showToastMessage(messageText)
    }

    override fun setupViews() {
        setupAgreement()

        // Both values are read from the fields at click time, not taken from the last watcher
        // callback.
        binding.submitButton.setOnClickListener {
            presenter.sendContactData(
                email = binding.tilEmail.getEditTextValue(),
                phone = binding.tilPhone.getEditTextValue(),
            )
        }

        binding.cancelButton.setOnClickListener {
            presenter.cancel()
        }

        setupFields()
    }

    private fun setupAgreement() {
        binding.tvAgreement.setClickableText(
            text = getString(R.string.contact_form_agreement),
            clickableText = getString(R.string.contact_form_agreement_part),
        ) {
            // The presenter is notified first, then the discard dialog opens. Its OK handler only
            // dismisses it.
            presenter.onAgreementClick()
            showDiscardDialog()
        }
    }

    private fun setupFields() {
        binding.tilEmail.setTextWatcher { editText, _, _, _, _ ->
            presenter.onEmailChanged(editText.text.toString())
        }

        binding.tilPhone.setTextWatcher { editText, _, _, _, _ ->
            presenter.onPhoneChanged(editText.text.toString())
        }

        binding.tilPhone.applyMask(PHONE_MASK)

        // IME Done on the phone field only hides the keyboard through goBack. Returning true
        // consumes that action, and any other action returns false for default handling.
        binding.tilPhone.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                goBack()
                true
            } else {
                false
            }
        }
    }

    /**
     * When error is true, all three colors use R.color.error. Otherwise, error text and hint go
     * back to hintText and the box stroke to colorAccent.
     */
    private fun applyErrorColors(inputLayout: TextInputLayout, error: Boolean) {
        inputLayout.setErrorTextColor(getErrorTextColor(error))
        inputLayout.setBoxStrokeErrorColor(getBoxStrokeColor(error))
        inputLayout.setHintTextColor(getHintColor(error))
    }

    private fun getHintColor(error: Boolean): ColorStateList {
        @ColorRes val colorRes = if (error) {
            R.color.error
        } else {
            R.color.hintText
        }

        // getColorCompat resolves the resource to a single color, which is wrapped as a one-state
        // ColorStateList. requireContext throws if the fragment is detached.
        return requireContext().getColorCompat(colorRes).let(ColorStateList::valueOf)
    }

    private fun getBoxStrokeColor(error: Boolean): ColorStateList {
        @ColorRes val colorRes = if (error) {
            R.color.error
        } else {
            R.color.colorAccent
        }

        return requireContext().getColorCompat(colorRes).let(ColorStateList::valueOf)
    }

    private fun getErrorTextColor(error: Boolean): ColorStateList {
        @ColorRes val colorRes = if (error) {
            R.color.error
        } else {
            R.color.hintText
        }

        return requireContext().getColorCompat(colorRes).let(ColorStateList::valueOf)
    }

    /**
     * Only hides the keyboard; unlike closeScreen, it leaves the screen open.
     */
    fun goBack() {
        activity?.hideKeyboard()
    }

    private fun showDiscardDialog() {
        // Built from the required context with the discard title, discard text and OK string
        // resources; the OK handler only dismisses the dialog.
        N2.b_2(requireContext())
            .J(R.string.contact_form_discard_title)
            .A(R.string.contact_form_discard)
            .G(R.string.common_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .a()
            .show()
    }
}

/**
 * Private to this file and used only by the applyMask call on the phone field.
 */
private const val PHONE_MASK = "+7 ([000]) [000] [00] [00]"
