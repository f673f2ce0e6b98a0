package documentui

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * A screen of one profile document kept by its number (a driver licence, a passport, a SNILS, an
 * STS, a diagnostic card): it shows the stored number (and date, where the kind has one), lets the
 * user change and save it, and remove the document where the server allows it.
 */
interface ProfileDocumentView : MvpView {

    /** The stored values; [date] is null for a kind without a date. */
    @AddToEndSingle
    fun showDocument(number: String, date: String?)

    /** Marks the fields whose value is wrong. */
    @AddToEndSingle
    fun setFieldErrors(isNumberWrong: Boolean, isDateWrong: Boolean)

    @AddToEndSingle
    fun setSaveButtonEnabled(enabled: Boolean)

    /** Whether the screen offers to remove the document. */
    @AddToEndSingle
    fun setDeleteButtonVisible(visible: Boolean)

    @AddToEndSingle
    fun showLoader(visible: Boolean)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun closeScreen()
}
