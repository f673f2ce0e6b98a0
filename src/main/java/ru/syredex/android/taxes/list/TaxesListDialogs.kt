package ru.syredex.android.taxes.list

/** Shows the taxes list's dialog with the text [messageRes] where [show]. */
internal fun showDialog(show: Boolean, presenter: TaxesListPresenter, messageRes: Int) {
    if (show) presenter.showDialog(messageRes)
}
