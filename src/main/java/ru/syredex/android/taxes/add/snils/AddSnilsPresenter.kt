package ru.syredex.android.taxes.add.snils

import androidx.core.os.bundleOf
import app.util.ERROR_MESSAGE_KEY
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ru.syredex.android.R
import ru.syredex.android.taxes.add.AddTaxDocumentUseCase

/**
 * The SNILS form of the tax documents flow: checks the number (11 digits, dashes and spaces aside),
 * adds it to the profile and opens the taxes found by it.
 */
class AddSnilsPresenter(
    private val addTaxDocument: AddTaxDocumentUseCase,
) : MvpPresenter<AddSnilsView>() {

    fun onSnilsTextChanged() {
        viewState.clearSnilsError()
    }

    fun onSubmit(text: String) {
        viewState.hideKeyboard()
        if (text.filter(Char::isDigit).length != 11 || text.any { !it.isDigit() && it != '-' && it != ' ' }) {
            viewState.showSnilsError(R.string.add_snils_error_length)
            viewState.onAcceptClick()
            return
        }
        viewState.showLoadingDialog()
        presenterScope.launch {
            try {
                val added = addTaxDocument.addSnils(text)
                viewState.hideLoadingDialog()
                viewState.openTaxesWithDoc(added)
            } catch (e: Exception) {
                viewState.hideLoadingDialog()
                viewState.showError(bundleOf(ERROR_MESSAGE_KEY to e.message))
            }
        }
    }
}
