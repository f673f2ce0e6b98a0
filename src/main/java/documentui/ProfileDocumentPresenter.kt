package documentui

import kotlinx.coroutines.launch
import moxy.presenterScope
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The screen of one profile document kept by its number: loads the stored document, checks the
 * form as the user edits it (the number by the kind's format, the date as dd.MM.yyyy where the
 * kind has one), offers to save once a value changed and all is right, saves or removes it on the
 * server and closes. A document that isn't in the profile closes the screen; an error of the
 * server is shown and the screen stays.
 */
abstract class ProfileDocumentPresenter : BasePresenter<ProfileDocumentView>() {

    /** A document's values; [date] is null for a kind without a date. */
    data class Document(val number: String, val date: String? = null)

    /** The kind's number format, checked on the number without spaces, in upper case. */
    protected abstract val numberFormat: Regex

    /** Whether the kind has a date. */
    protected open val hasDate: Boolean = false

    /** Whether the server can remove a document of this kind. */
    protected open val isDeletable: Boolean = true

    /** The stored document, or null where the profile has none (a new one is then added on save). */
    protected abstract suspend fun load(): Document?

    protected abstract suspend fun save(document: Document)

    protected open suspend fun delete() {}

    private var stored: Document? = null

    override fun onFirstViewAttach() {
        viewState.setSaveButtonEnabled(false)
        viewState.setDeleteButtonVisible(false)
        run(closeAfter = false) {
            stored = load()
            val document = stored
            if (document == null && !canAdd()) {
                viewState.closeScreen()
            } else {
                viewState.showDocument(document?.number.orEmpty(), if (hasDate) document?.date.orEmpty() else null)
                viewState.setDeleteButtonVisible(isDeletable && document != null)
            }
        }
    }

    /** Whether a document that the profile lacks can be added from this screen. */
    protected open fun canAdd(): Boolean = false

    /** The form as the user filled it in, in the form the server keeps. */
    private fun normalized(number: String, date: String?) =
        Document(number.replace(" ", "").uppercase(), date?.trim()?.takeIf { hasDate })

    private fun errors(document: Document) =
        !numberFormat.matches(document.number) to (hasDate && !DATE.matches(document.date.orEmpty()))

    fun onInputChanged(number: String, date: String?) {
        val document = normalized(number, date)
        val (numberWrong, dateWrong) = errors(document)
        viewState.setFieldErrors(false, false)
        viewState.setSaveButtonEnabled(document != stored && !numberWrong && !dateWrong)
    }

    fun onSaveClick(number: String, date: String?) {
        val document = normalized(number, date)
        val (numberWrong, dateWrong) = errors(document)
        if (numberWrong || dateWrong) return viewState.setFieldErrors(numberWrong, dateWrong)
        if (document == stored) return viewState.closeScreen()
        run(closeAfter = true) { save(document) }
    }

    fun onDeleteClick() {
        if (stored == null || !isDeletable) return
        run(closeAfter = true) { delete() }
    }

    fun onBackClick() = viewState.closeScreen()

    private fun run(closeAfter: Boolean, block: suspend () -> Unit) {
        viewState.showLoader(true)
        presenterScope.launch {
            try {
                block()
                viewState.showLoader(false)
                if (closeAfter) viewState.closeScreen()
            } catch (e: Exception) {
                viewState.showLoader(false)
                viewState.showError(e.message.orEmpty())
            }
        }
    }

    private companion object {
        val DATE = Regex("\\d{2}\\.\\d{2}\\.\\d{4}")
    }
}
