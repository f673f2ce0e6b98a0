package ru.syredex.android.taxes.add.inn

import android.os.Bundle
import androidx.core.os.bundleOf
import app.taxes.inn.InnView
import app.util.ERROR_MESSAGE_KEY
import app.util.TermsOfUseManager
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ru.syredex.android.R
import ru.syredex.android.taxes.add.AddTaxDocumentUseCase

/**
 * The INN form: checks the number as the user enters it (a person's INN has 12 digits), adds it to
 * the profile and opens the taxes found by it. Standalone, its passport help opens the tax
 * documents flow on the passport; embedded in that flow ("argument_is_from_tax_docs"), it asks the
 * host to show the passport tab, and offers to skip the registration while the terms aren't accepted.
 */
class AddInnPresenter(
    private val addTaxDocument: AddTaxDocumentUseCase,
    private val termsOfUseManager: TermsOfUseManager,
) : MvpPresenter<InnView>() {

    private var isFromTaxDocs = false

    fun initArguments(arguments: Bundle) {
        isFromTaxDocs = arguments.getBoolean(ARGUMENT_IS_FROM_TAX_DOCS, false)
    }

    override fun onFirstViewAttach() {
        viewState.setRegistrationVisible(isFromTaxDocs && !termsOfUseManager.isAccepted())
    }

    fun onInnTextChanged() {
        viewState.clearInnError()
    }

    /** Checks [text] and, where it is an INN, adds it; a wrong one shows its error (and the host resizes to it). */
    fun onCheckInn(text: String) {
        viewState.hideKeyboard()
        val number = text.filterNot(Char::isWhitespace)
        val error = innError(number)
        if (error != null) {
            viewState.showInnError(error)
            viewState.onAcceptClick()
            return
        }
        viewState.showLoadingDialog()
        presenterScope.launch {
            try {
                val added = addTaxDocument.addInn(number)
                viewState.hideLoadingDialog()
                viewState.openTaxesWithDoc(added)
            } catch (e: Exception) {
                viewState.hideLoadingDialog()
                viewState.openFromPayload(bundleOf(ERROR_MESSAGE_KEY to e.message))
            }
        }
    }

    /** The user doesn't know the INN: the help tells how taxes are found by the passport instead. */
    fun onSubmitClick() {
        viewState.showPassportHelp()
    }

    fun onFragmentResult(requestKey: String, args: Bundle) {
        if (requestKey != REQUEST_HELP_OPEN_PASSPORT) return
        if (isFromTaxDocs) viewState.openPassportHelp() else viewState.openAddTaxDocs()
    }

    companion object {
        private const val ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"
        private const val REQUEST_HELP_OPEN_PASSPORT = "request_inn_key_help_open_passport"

        /** The error of [number] as an INN, or null where it is one: 12 digits. */
        fun innError(number: String): Int? = when {
            number.isEmpty() || !number.all(Char::isDigit) || number.length != 12 -> R.string.add_inn_error_length
            else -> null
        }
    }
}
