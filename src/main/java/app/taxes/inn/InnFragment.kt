/*
 * Runs the INN entry screen: typed text, the keyboard Done action and button taps go to
 * AddInnPresenter, which calls back through the InnView methods to update errors, loading and
 * navigation. Some events go out through the parent fragment manager under "request_key_tax_docs":
 * accept, skip-registration and passport-help requests. A search tap in the passport help dialog
 * comes back under "request_inn_key_help_open_passport" and is passed to the presenter. The
 * argument set by isFromTaxDocs switches to a compact layout. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.taxes.inn

import ru.syredex.android.common.ui.BaseFragment
import app.ui.binding.FragmentInnBinding
import dictionary.Dictionary
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import app.loading.LoadingDialog
import app.navigation.ScreenId
import app.util.TextWatcherHelper
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import app.util.setLinkText
import app.util.setTextIfNotNull
import app.util.showToastMessage
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.inn.AddInnPresenter

class InnFragment : BaseFragment(R.layout.fragment_inn), InnView, DictionaryAware {

    /**
     * Created lazily by moxyPresenter. If the fragment has no arguments, initArguments gets
     * Bundle.EMPTY, so the presenter always receives a non-null bundle.
     */
    private val presenter: AddInnPresenter by moxyPresenter {
        App.appComponent.addInn.apply {
            initArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Bound to this view by moxyPresenter. It is keyed to the add-tax-docs screen id, not to an
     * INN-specific one.
     */
    private val screenConfigPresenter: ScreenConfigPresenter by moxyPresenter {
        ScreenConfigPresenter.create(ScreenId.SCREEN_ID_ADD_TAX_DOCS)
    }

    private var _binding: FragmentInnBinding? = null
    /**
     * Non-null accessor that throws if it is read before onCreateView or after onDestroyView.
     * Every InnView callback that touches views depends on it, so presenter calls must arrive
     * while the view exists.
     */
    private val binding: FragmentInnBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the reference before super, so the fragment does not keep the destroyed view tree
        // while it sits on the back stack.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Attaches listeners first, then adjusts visibility for the tax-docs variant, and last wires
     * the offer and skip-registration controls inside layoutRegistration.
     */
    override fun View.setupViews() {
        binding.layoutToolbar.appToolbar.setNavigationOnClickListener(::onNavigationClick)

        setupInputListeners()
        subscribeToHelpResult()

        binding.btnSubmit.setOnClickListener(::onSubmitClick)
        binding.btnCheckInn.setOnClickListener(::onCheckInnClick)

        applyTaxDocsLayout()
        setupOfferLink()
    }

    // region Input listener

    private fun setupInputListeners() {
        binding.tilInn.editText?.apply {
            // Only signals that the text changed and passes nothing. The value itself is read from
            // tilInn when a check is requested.
            TextWatcherHelper.addTextChangedListener(this) { _, _, _, _ ->
                presenter.onInnTextChanged()
            }
            setOnEditorActionListener(::onEditorActionSubmit)
        }
    }

    /**
     * Only IME_ACTION_DONE runs the check, and it returns true to consume the action. Any other
     * action returns false, so the keyboard's default handling still applies.
     */
    private fun onEditorActionSubmit(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                presenter.onCheckInn(binding.tilInn.getEditTextValue())
                true
            }
            else -> false
        }
    }

    override fun clearInnError() {
        binding.tilInn.error = null
    }

    override fun showInnError(@StringRes textRes: Int) {
        binding.tilInn.error = getString(textRes)
    }

    // endregion

    // region Listeners

    private fun onNavigationClick(v: View) {
        activity?.onBackPressed()
    }

    // region Submit click

    private fun onSubmitClick(v: View) {
        presenter.onSubmitClick()
    }

    /**
     * Does not navigate itself. It posts a true flag under the shared tax-docs key to the parent
     * fragment manager, where the listener for that key acts on it.
     */
    override fun onAcceptClick() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf(
                "request_arg_child_accept_click" to true
            )
        )
    }

    // endregion

    // region Check inn click

    private fun onCheckInnClick(v: View) {
        presenter.onCheckInn(binding.tilInn.getEditTextValue())
    }

    // endregion

    // region Skip registration click

    private fun onSkipRegistrationClick(v: View) {
        // Uses the same request key as onAcceptClick, told apart only by its argument name. A
        // listener for that key must check which argument is present.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf(
                "request_arg_child_skip_registration_click" to true,
            )
        )
    }

    // endregion

    // endregion

    // region Result listener

    private fun subscribeToHelpResult() {
        // Passing this as the lifecycle owner delivers results only while the fragment is started
        // and removes the listener when it is destroyed. PassportHelpDialog, shown on the same
        // parentFragmentManager, posts to this key.
        parentFragmentManager.setFragmentResultListener("request_inn_key_help_open_passport", this) { requestKey, args ->
            onHelpResult(requestKey, args)
        }
    }

    private fun onHelpResult(requestKey: String, args: Bundle) {
        presenter.onFragmentResult(requestKey, args)
    }

    // endregion

    // region Tax docs layout

    private fun applyTaxDocsLayout() {
        // A missing bundle or key yields false, which keeps the full standalone layout with
        // toolbar, image and title.
        if (arguments?.getBoolean(argument_is_from_tax_docs, false) == true) {
            binding.layoutToolbar.appToolbar.isVisible = false
            binding.ivImage.isGone = true
            binding.tvTitle.isGone = true
            binding.tvSubtitle.isVisible = true
        }
    }

    // endregion

    // region Offer

    private fun setupOfferLink() {
        binding.layoutRegistration.btnSkipRegistration.setOnClickListener(::onSkipRegistrationClick)

        val content = getString(R.string.fin_inn_legal_offer)
        val linkText = getString(R.string.fin_offer_public_offer)

        // The link tap does nothing when the fragment is not attached to an activity. Otherwise it
        // opens DocumentActivity with the OFFER type and a localized title.
        binding.layoutRegistration.tvOffer.setLinkText(content, linkText) {
            activity?.also { currentActivity ->
                val offerTitle = getString(R.string.tax_taxes_offer_title)
                startActivity(
                    DocumentActivity.createIntent(currentActivity, offerTitle, DocumentPresenter.Type.OFFER)
                )
            }
        }
    }

    override fun setRegistrationVisible(visible: Boolean) {
        binding.layoutRegistration.llRegistration.isVisible = visible
    }

    // endregion

    override fun openPassportHelp() {
        // Unlike showPassportHelp, this opens nothing here. It only publishes a request under the
        // tax-docs key to the parent fragment manager.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf(
                "request_arg_help_open_passport" to true
            )
        )
    }

    override fun showPassportHelp() {
        // Created without arguments, so the dialog's passport search row uses its default of
        // visible.
        PassportHelpDialog()
            .show(parentFragmentManager, null)
    }

    override fun hideLoadingDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoadingDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun openAddTaxDocs() {
        activity?.also {
            val intent = AddTaxDocsActivity.createIntent(it, type = TaxDocType.PASSPORT)
            startActivity(intent)
            // Finishing after startActivity removes this activity from the stack, so Back from
            // AddTaxDocsActivity does not return to it.
            it.finish()
        }
    }

    override fun openTaxesWithDoc(number: String) {
        context?.also { ctx ->
            val intent = MainActivity.createIntent(ctx, "tag_taxes")
            // The new document number is sent under "extra_added_doc_number" alongside the
            // "tag_taxes" tab tag.
            intent.putExtra("extra_added_doc_number", number)
            startActivity(intent)
        }
    }

    override fun openFromPayload(payload: Bundle) {
        context?.also { ctx ->
            val errorMessage = payload.getErrorMessage(ctx)
            ctx.showToastMessage(errorMessage)
        }
    }

    override fun hideKeyboard() {
        context?.also { context ->
            view?.also { v ->
                context.hideKeyboardFor(v)
            }
        }
    }

    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        // setTextIfNotNull leaves the layout's subtitle unchanged when the dictionary has no entry
        // for innSubtitle or the entry has no text.
        binding.tvSubtitle.setTextIfNotNull(dictionary[Dictionary.keys().innSubtitle()]?.text)
    }

    companion object {
        private const val argument_is_from_tax_docs = "argument_is_from_tax_docs"

        /**
         * Stores the flag in the arguments so it survives fragment recreation. applyTaxDocsLayout
         * reads it back.
         */
        fun isFromTaxDocs(isFromTaxDocs: Boolean): InnFragment {
            return InnFragment().apply {
                arguments = bundleOf(argument_is_from_tax_docs to isFromTaxDocs)
            }
        }
    }

}
