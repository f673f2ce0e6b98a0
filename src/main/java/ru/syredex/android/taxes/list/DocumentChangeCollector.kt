/*
 * Reacts to each emitted TaxDocument by reloading the presenter when that document equals the one
 * the presenter holds.
 */
package ru.syredex.android.taxes.list

import kotlinx.coroutines.flow.FlowCollector
import ru.syredex.android.common.entities.TaxDocument

class DocumentChangeCollector(
    private val presenter: TaxesListPresenter,
) : FlowCollector<TaxDocument> {

    override suspend fun emit(value: TaxDocument) {
        onDocumentChanged(value)
    }

    private suspend fun onDocumentChanged(doc: TaxDocument) {
        // Equality is by equals, so emissions for other documents, or any emission while no
        // document is bound, are ignored.
        if (doc == presenter.taxDocument) {
            presenter.reloadOnChange()
        }
    }
}
