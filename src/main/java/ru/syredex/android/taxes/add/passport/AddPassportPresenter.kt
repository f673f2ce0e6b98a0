package ru.syredex.android.taxes.add.passport

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.ERROR_MESSAGE_KEY
import app.util.TermsOfUseManager
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ru.syredex.android.R
import ru.syredex.android.taxes.add.AddTaxDocumentUseCase
import taxes.addpassport.ui.AddPassportView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle

/**
 * The passport form: on continue the screen hands in its fields (by their views' ids, in the form's
 * order: surname, name, patronymic, date of birth, series and number); the presenter checks them,
 * shows each field's error (and the host resizes to them) or has the form sent, adds the passport
 * to the profile and opens the taxes found by it. Embedded in the tax documents flow, it offers to
 * skip the registration while the terms aren't accepted.
 */
class AddPassportPresenter(
    private val context: Context,
    private val addTaxDocument: AddTaxDocumentUseCase,
    private val termsOfUseManager: TermsOfUseManager,
) : MvpPresenter<AddPassportView>() {

    private var isFromTaxDocs = false

    fun setArguments(arguments: Bundle) {
        isFromTaxDocs = arguments.getBoolean(ARGUMENT_IS_FROM_TAX_DOCS, false)
    }

    override fun onFirstViewAttach() {
        viewState.setRegistrationVisible(isFromTaxDocs && !termsOfUseManager.isAccepted())
    }

    fun onContinueClick() {
        viewState.hideKeyboard()
        viewState.sendFieldValues()
    }

    /** The form's fields by their views' ids, in the form's order. */
    fun validateFields(fields: Map<Int, String>) {
        val errors = fieldErrors(fields.values.toList())
            .zip(fields.keys)
            .mapNotNull { (error, id) -> error?.let { id to context.getString(it) } }
            .toMap()
        if (errors.isEmpty()) {
            viewState.submitForm()
        } else {
            viewState.showValidationErrors(errors)
            viewState.notifyAcceptClicked()
        }
    }

    fun onFormSubmitted(surname: String, name: String, patronymic: String, birthDate: String, number: String) {
        viewState.showInfoDialogDefault()
        presenterScope.launch {
            try {
                val passport = AddTaxDocumentUseCase.Passport(surname, name, patronymic, birthDate, number)
                val added = addTaxDocument.addPassport(passport)
                viewState.showInfoDialog()
                viewState.openTaxesWithDocument(added)
            } catch (e: Exception) {
                viewState.showInfoDialog()
                viewState.shareResult(bundleOf(ERROR_MESSAGE_KEY to e.message))
            }
        }
    }

    companion object {
        private const val ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"

        private val DATE = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT)

        /**
         * Each field's error, or null where it is right: surname and name are needed, the
         * patronymic may be empty, the date of birth is a real day in the past (dd.mm.yyyy), the
         * series and number have 10 digits.
         */
        fun fieldErrors(values: List<String>): List<Int?> = values.mapIndexed { index, value ->
            when (index) {
                0, 1 -> R.string.add_passport_error_required.takeIf { value.isBlank() }
                2 -> null
                3 -> R.string.add_passport_error_date.takeUnless { isPastDate(value) }
                else -> R.string.add_passport_error_number.takeUnless { value.filter(Char::isDigit).length == 10 }
            }
        }

        private fun isPastDate(value: String): Boolean = try {
            LocalDate.parse(value, DATE).isBefore(LocalDate.now())
        } catch (e: DateTimeParseException) {
            false
        }
    }
}
