/*
 * The Android view of the SNILS page. It forwards text edits and submit clicks to
 * AddSnilsPresenter, which it gets from the app component through Moxy. It carries out the
 * presenter's commands on the input layout, the loading dialog, the keyboard and navigation.
 * Results meant for the hosting flow go to the parent fragment manager.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.ui.binding.FragmentAddSnilsBinding
import app.util.addTextChangedListener
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import app.util.showToastMessage
import base.BaseMvpFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity

/** The SNILS page of the tax documents flow; its clicks that the host handles go under "request_key_tax_docs". */
class AddSnilsFragment : BaseMvpFragment<FragmentAddSnilsBinding>(), AddSnilsView {

    private val presenter by moxyPresenter { App.appComponent.addSnils }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAddSnilsBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Any edit clears a shown error, so a refusal stays only until the user changes the text.
        binding.tilSnils.addTextChangedListener { _, _, _, _ -> presenter.onSnilsTextChanged() }
        // The raw field text goes through unchanged; the presenter checks it and the use case
        // strips it to digits.
        binding.btnSubmit.setOnClickListener { presenter.onSubmit(binding.tilSnils.getEditTextValue()) }
    }

    override fun clearSnilsError() {
        binding.tilSnils.error = null
    }

    override fun showSnilsError(textRes: Int) {
        binding.tilSnils.error = getString(textRes)
    }

    override fun onAcceptClick() {
        // Sent after a failed check so the host can react; the bundle carries only this flag.
        parentFragmentManager.setFragmentResult("request_key_tax_docs", bundleOf("request_arg_child_accept_click" to true))
    }

    override fun showLoadingDialog() = LoadingDialog.show(childFragmentManager)

    override fun hideLoadingDialog() = LoadingDialog.dismiss(childFragmentManager)

    override fun openTaxesWithDoc(number: String) {
        // Does nothing while the fragment is detached, as there is no context to build the intent.
        context?.let { ctx ->
            startActivity(MainActivity.createIntent(ctx, "tag_taxes").putExtra("extra_added_doc_number", number))
        }
    }

    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun hideKeyboard() {
        // Without a root view there is nothing to hide the keyboard for, so it returns.
        val root = view ?: return
        context?.hideKeyboardFor(root)
    }

    companion object {
        fun newInstance(isFromTaxDocs: Boolean) = AddSnilsFragment().apply {
            arguments = bundleOf("argument_is_from_tax_docs" to isFromTaxDocs)
        }
    }
}
