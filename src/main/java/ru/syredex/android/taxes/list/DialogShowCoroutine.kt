/*
 * Chooses a dialog string resource from the interactor's appearance value and hands it to
 * showDialog along with the flag and presenter.
 */
package ru.syredex.android.taxes.list

import ru.syredex.android.R

class DialogShowCoroutine(
    private val presenter: TaxesListPresenter,
    private val showDialogFlag: Boolean,
) {

    suspend fun show() {
        val paySwitcherCount = presenter.taxesInteractor.fetchAppearanceFlag()
        // Only exactly 1 selects the pay-enabled title; any other count, such as 0 or 2, selects
        // the other string.
        val dialogId = if (paySwitcherCount == 1) {
            R.string.title_pay_information_dialog_pay_enabled
        } else {
            R.string.fines_comment_for_half
        }
        showDialog(showDialogFlag, presenter, dialogId)
    }
}
