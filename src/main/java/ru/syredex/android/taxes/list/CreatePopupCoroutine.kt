/*
 * Asks the factory for a popup built from the presenter's popup context; the cast throws unless a
 * DocPopup comes back.
 */
package ru.syredex.android.taxes.list

import popup.PopupFactory
import ru.syredex.android.main.popup.v2.item.core.DocPopup

class CreatePopupCoroutine(
    private val factory: PopupFactory,
    private val presenter: TaxesListPresenter,
) {

    suspend fun create(): DocPopup {
        return factory
            .create(presenter.popupContext)
            as DocPopup
    }
}
