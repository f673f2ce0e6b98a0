/*
 * Collects a person's passport data (surname, name, patronymic, birth date and passport number)
 * and hands it to a Moxy presenter, which calls back through the AddPassportView methods. When
 * asked, the fragment trims the name fields and sends all five values for validation through
 * sendFieldValues, or sends them for submission through submitForm. Validation errors come back
 * keyed by TextInputLayout id, and typing in a field clears its error state. Skip and accept
 * clicks go to the parent fragment as fragment results under one request key, and a saved document
 * number is handed on by starting MainActivity.
 */
package taxes.addpassport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import app.ui.binding.FragmentAddPassportBinding
import app.loading.LoadingDialog
import app.navigation.ScreenId
import app.util.TextWatcherHelper
import app.util.applyMask
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import app.util.setClickableLink
import app.util.setErrorState
import app.util.setTextIfNotNull
import app.util.setTextWatcher
import app.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import base.BaseMvpFragment
import dictionary.Dictionary
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import utils.EmptyTextWatcher
import utils.clearCapitalizeFlag

class AddPassportFragment : BaseMvpFragment<FragmentAddPassportBinding>(), AddPassportView, DictionaryAware {
    /**
     * The presenter is built lazily by moxyPresenter. It receives the fragment arguments, or an
     * empty Bundle if there are none, before it is returned.
     */
    private val presenter by moxyPresenter {
        App.appComponent.addPassport.also { presenter ->
            presenter.setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * This presenter is made by ScreenConfigFactory, which always asks for the screen id
     * SCREEN_ID_ADD_TAX_DOCS.
     */
    private val screenConfigPresenter by moxyPresenter(factory = ScreenConfigFactory)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddPassportBinding {
        return FragmentAddPassportBinding.inflate(inflater, container, false)
    }

    /**
     * Listeners are attached here in a fixed order. configureTaxDocsMode comes after them and only
     * changes which views are visible.
     */
    override fun View.setupViews() {
        binding.toolbarInclude.appToolbar.setNavigationOnClickListener { onBackClicked(it) }
        setupTextWatchers()
        setupFieldWatchers()
        binding.nextButton.setOnClickListener { onNextClicked(it) }
        configureTaxDocsMode()
        setupOfferText()
    }

    private fun configureTaxDocsMode() {
        // A missing bundle or a missing key both count as false. In that case the toolbar, image
        // and title stay as the layout declares them.
        val isFromTaxDocs = arguments?.getBoolean(ARGUMENT_IS_FROM_TAX_DOCS, false) ?: false
        if (isFromTaxDocs) {
            binding.toolbarInclude.appToolbar.visibility = View.GONE
            binding.ivImage.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.tvSubtitle.visibility = View.VISIBLE
        }
    }

    private fun setupTextWatchers() {
        val nameInclude = binding.passportInclude.nameInclude
        listOf(
            nameInclude.tilSurname,
            nameInclude.tilName,
            nameInclude.tilPatronymic
        ).forEach { textInputLayout ->
            textInputLayout.editText?.addTextChangedListener(EmptyTextWatcher())
            // Applied to each of the three name fields, together with the EmptyTextWatcher added
            // above.
            textInputLayout.editText?.clearCapitalizeFlag()
        }

        // Input masks shape the typed text. The birth date gets groups of 2, 2 and 4 separated by
        // dots, and the passport number gets groups of 4 and 6 separated by a space.
        binding.passportInclude.tilBirthDate.applyMask("[00].[00].[0000]")
        binding.passportInclude.tilPassportNumber.applyMask("[0000] [000000]")
        // The keyboard's Done action on the last field calls the same presenter method as the Next
        // button. It returns true only for Done, so other actions keep their default handling.
        binding.passportInclude.tilPassportNumber.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onContinueClick()
                true
            } else {
                false
            }
        }
    }

    private fun setupOfferText() {
        binding.registrationInclude.button.setOnClickListener(::onSkipRegistrationClick)
        binding.registrationInclude.tvOffer.setClickableLink(
            mainString = getString(R.string.register_with_offer_registration),
            linkString = getString(R.string.register_with_offer_registration_offer)
        ) {
            // The offer document opens only while the fragment is attached to an activity.
            activity?.let { contextActivity ->
                startActivity(
                    DocumentActivity.createIntent(
                        contextActivity,
                        getString(R.string.action_offer),
                        DocumentPresenter.Type.OFFER
                    )
                )
            }
        }
    }

    /**
     * The parent fragment manager receives a result under "request_key_tax_docs" with a skip flag.
     * notifyAcceptClicked uses the same key with a different argument name.
     */
    private fun onSkipRegistrationClick(v: View) {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_skip_registration_click" to true)
        )
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onNextClicked(v: View) {
        presenter.onContinueClick()
    }

    private fun setupFieldWatchers() {
        val passportInclude = binding.passportInclude
        val nameInclude = passportInclude.nameInclude
        // Each watcher clears only its own field's error state, so errors from
        // showValidationErrors disappear as the user edits.
        nameInclude.tilSurname.setTextWatcher { _, _, _, _ ->
            nameInclude.tilSurname.setErrorState(false)
        }
        nameInclude.tilName.setTextWatcher { _, _, _, _ ->
            nameInclude.tilName.setErrorState(false)
        }
        nameInclude.tilPatronymic.setTextWatcher { _, _, _, _ ->
            nameInclude.tilPatronymic.setErrorState(false)
        }
        passportInclude.tilBirthDate.setupBirthDateField()
        passportInclude.tilPassportNumber.setTextWatcher { _, _, _, _ ->
            passportInclude.tilPassportNumber.setErrorState(false)
        }
    }

    private fun TextInputLayout.setupBirthDateField() {
        editText?.apply {
            // The birth date field clears its error through TextWatcherHelper rather than
            // setTextWatcher.
            TextWatcherHelper.addTextChangedListener(this) { _, _, _, _ ->
                this@setupBirthDateField.setErrorState(false)
            }
            // Any focus listener already on the field is kept and called after the hint update, so
            // the new listener wraps it instead of replacing it.
            val hintFocusListener = onFocusChangeListener
            onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
                (v as EditText).hint = if (hasFocus) getString(R.string.add_passport_date_hint) else ""
                hintFocusListener?.onFocusChange(v, hasFocus)
            }
            // Gaining and then losing focus runs the wrapped listener twice. It ends with hasFocus
            // false, so the hint starts out as an empty string.
            requestFocus()
            clearFocus()
        }
    }

    /**
     * A singleton function object, passed to moxyPresenter as the factory.
     */
    private object ScreenConfigFactory : () -> ScreenConfigPresenter {
        override fun invoke(): ScreenConfigPresenter {
            return ScreenConfigPresenter.create(ScreenId.SCREEN_ID_ADD_TAX_DOCS)
        }
    }

    /**
     * Nothing happens when the fragment has no context. Otherwise MainActivity opens with the
     * "tag_taxes" tag and the number in "extra_added_doc_number".
     */
    override fun openTaxesWithDocument(number: String) {
        context?.let {
            val intent = MainActivity.createIntent(it, "tag_taxes").apply {
                putExtra("extra_added_doc_number", number)
            }
            startActivity(intent)
        }

    }

    /**
     * Map keys are view ids, as produced in sendFieldValues. An id with no matching
     * TextInputLayout in the current view is skipped without error.
     */
    override fun showValidationErrors(validationResult: Map<Int, String>) {
        validationResult.forEach { (viewId, errorText) ->
            view?.findViewById<TextInputLayout>(viewId)?.error = errorText
        }
    }

    override fun setRegistrationVisible(visible: Boolean) {
        binding.registrationInclude.llRegistration.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideKeyboard() {
        context?.let {
            view?.let { fragmentView -> it.hideKeyboardFor(fragmentView) }
        }
    }

    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        val subtitleKey = Dictionary.subtitleKey()
        // The subtitle changes only when the dictionary has an entry for the subtitle key. A
        // missing entry leaves the existing text.
        binding.tvSubtitle.setTextIfNotNull(dictionary[subtitleKey.id]?.text)
    }

    override fun shareResult(payload: Bundle) {
        context?.let {
            // Shows the error message taken from the payload as a toast. Nothing is shown when the
            // fragment is detached.
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    /**
     * Shows the loading dialog in the child fragment manager. showInfoDialog below dismisses it.
     */
    override fun showInfoDialogDefault() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showInfoDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun notifyAcceptClicked() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_accept_click" to true)
        )
    }

    /**
     * The five values go to the presenter in a fixed order: surname, name, patronymic, birth date,
     * passport number.
     */
    override fun submitForm() {
        with(binding.passportInclude) {
            presenter.onFormSubmitted(
                nameInclude.tilSurname.getEditTextValue(),
                nameInclude.tilName.getEditTextValue(),
                nameInclude.tilPatronymic.getEditTextValue(),
                tilBirthDate.getEditTextValue(),
                tilPassportNumber.getEditTextValue()
            )
        }
    }

    /**
     * Only the three name fields are trimmed and written back before they are read. Birth date and
     * passport number are sent exactly as the masks leave them.
     */
    override fun sendFieldValues() {
        trimEditTextValue(binding.passportInclude.nameInclude.tilSurname)
        trimEditTextValue(binding.passportInclude.nameInclude.tilName)
        trimEditTextValue(binding.passportInclude.nameInclude.tilPatronymic)
        // Each value is keyed by its TextInputLayout id, so the presenter can return errors that
        // showValidationErrors maps back to the same layouts.
        val result = mapOf(
            binding.passportInclude.nameInclude.tilSurname.id to
                    binding.passportInclude.nameInclude.tilSurname.getEditTextValue(),
            binding.passportInclude.nameInclude.tilName.id to
                    binding.passportInclude.nameInclude.tilName.getEditTextValue(),
            binding.passportInclude.nameInclude.tilPatronymic.id to
                    binding.passportInclude.nameInclude.tilPatronymic.getEditTextValue(),
            binding.passportInclude.tilBirthDate.id to binding.passportInclude.tilBirthDate.getEditTextValue(),
            binding.passportInclude.tilPassportNumber.id to
                    binding.passportInclude.tilPassportNumber.getEditTextValue()
        )
        presenter.validateFields(result)
    }

    private fun trimEditTextValue(ui: TextInputLayout) {
        // Null text becomes an empty string. For example, "  Ivan " is written back as "Ivan".
        ui.editText?.setText(ui.editText?.text?.toString()?.trim().orEmpty())
    }

    companion object {
        private const val ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"

        /**
         * The only argument stored is the tax-docs flag, which configureTaxDocsMode reads and the
         * presenter also receives.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddPassportFragment().apply {
            arguments = bundleOf(ARGUMENT_IS_FROM_TAX_DOCS to isFromTaxDocs)
        }
    }
}
