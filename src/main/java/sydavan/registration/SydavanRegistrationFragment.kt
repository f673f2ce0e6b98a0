/*
 * Shows a four-field registration form (name, surname, phone, email), sends it to a Moxy presenter
 * and carries out the commands that presenter issues back through SydavanRegistrationView. A click
 * on the register button reads the fields and calls the presenter's submit. The presenter replies
 * by setting field errors, toggling a loading dialog, showing toasts or dialogs, or prefilling the
 * fields. Each field's error is cleared as soon as its text changes, so an error set after a
 * submit lasts only until the user edits that field.
 */
package sydavan.registration

import dialogs.ConfirmationDialog
import dialogs.FeatureManager
import app.loading.LoadingDialog.LoadingDialogHelper
import base.BaseMvpFragment
import databinding.NdflkaRegistrationBinding
import app.util.addTextChangedListener
import app.util.applyMask
import app.util.getEditTextValue
import app.util.hideKeyboard
import app.util.setClickableText
import app.util.showToastMessage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.taxes.sydavan.signin.registration.SydavanRegistrationPresenter

class SydavanRegistrationFragment :
    BaseMvpFragment<NdflkaRegistrationBinding>(),
    SydavanRegistrationView {

    /**
     * moxyPresenter builds the presenter lazily from the app component's sydavanRegistration entry
     * rather than constructing it here.
     */
    private val presenter by moxyPresenter {
        App.appComponent.sydavanRegistration
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NdflkaRegistrationBinding {
        return NdflkaRegistrationBinding.inflate(inflater, container, false)
    }

    override fun View.onViewCreated() {
        binding.tvOffer.setClickableText(
            text = getString(R.string.sydavan_registration_agree_1),
            clickableText = getString(R.string.sydavan_registration_agree_2)
        ) {
            // If the fragment is detached, activity is null and the link click does nothing.
            activity?.let {
                startActivity(
                    DocumentActivity.createIntent(
                        it,
                        getString(R.string.sydavan_offer),
                        DocumentPresenter.Type.OFFER
                    )
                )
            }
        }
        binding.btnRegister.setOnClickListener(::submitRegistration)
        setupFieldWatchers()
    }

    override fun fillFields(name: String?, surname: String?, phone: String?, email: String?) {
        // Null or blank values are skipped, so prefilling never wipes text already in a field;
        // only non-blank values overwrite.
        name?.takeIf { it.isNotBlank() }?.let { binding.tilName.editText?.setText(it) }
        surname?.takeIf { it.isNotBlank() }?.let { binding.tilSurname.editText?.setText(it) }
        phone?.takeIf { it.isNotBlank() }?.let { binding.tilPhone.editText?.setText(it) }
        email?.takeIf { it.isNotBlank() }?.let { binding.tilEmail.editText?.setText(it) }
    }

    override fun showNameError(error: String) {
        binding.tilName.error = error
    }

    override fun showSurnameError(error: String) {
        binding.tilSurname.error = error
    }

    override fun showPhoneError(error: String) {
        binding.tilPhone.error = error
    }

    override fun showEmailError(error: String) {
        binding.tilEmail.error = error
    }

    override fun setLoading(loading: Boolean) {
        // Show and dismiss both go through parentFragmentManager, so a dismiss finds the dialog
        // opened by the matching show.
        if (loading) LoadingDialogHelper.show(parentFragmentManager)
        else LoadingDialogHelper.dismiss(parentFragmentManager)
    }

    override fun showMessage(error: String) {
        context?.showToastMessage(error)
    }

    override fun showConfirmationDialog() {
        // Shown with a null tag, so it cannot later be looked up by tag.
        ConfirmationDialog().show(parentFragmentManager, null)
    }

    override fun showLinkDialog(link: String) {
        val feature = FeatureManager.create(link)
        feature.show(parentFragmentManager, null)
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    private fun submitRegistration(view: View) {
        // Arguments go in name, surname, phone, email order, which must match submit's parameter
        // order.
        presenter.submit(
            getEditTextValue(binding.tilName),
            getEditTextValue(binding.tilSurname),
            getEditTextValue(binding.tilPhone),
            getEditTextValue(binding.tilEmail)
        )
    }

    private fun setupFieldWatchers() {
        // Any text change resets the field's error to empty text, whatever the presenter set.
        binding.tilName.addTextChangedListener { _, _, _, _ -> binding.tilName.error = "" }
        binding.tilSurname.addTextChangedListener { _, _, _, _ -> binding.tilSurname.error = "" }
        binding.tilPhone.addTextChangedListener { _, _, _, _ -> binding.tilPhone.error = "" }
        // Square-bracket groups are digit slots after a fixed +7 prefix, so typing 9001234567
        // shows as "+7 (900) 123 45 67".
        binding.tilPhone.applyMask("+7 ([000]) [000] [00] [00]")
        binding.tilEmail.addTextChangedListener { _, _, _, _ -> binding.tilEmail.error = "" }
    }
}
