/*
 * Forwards each emitted tax list to the presenter's applyTaxes, and the next emission waits until
 * that call returns.
 */
package ru.syredex.android.taxes.list

import kotlinx.coroutines.flow.FlowCollector
import ru.syredex.android.common.entities.Tax

class TaxListCollector(
    private val presenter: TaxesListPresenter,
) : FlowCollector<List<Tax>> {

    override suspend fun emit(value: List<Tax>) {
        collectTaxes(value)
    }

    private suspend fun collectTaxes(taxes: List<Tax>) {
        presenter.applyTaxes(taxes)
    }
}
