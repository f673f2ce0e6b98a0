/*
 * Passes every emitted list of TaxUnited items to the presenter's applyUnits; the next emission
 * waits until that call finishes.
 */
package ru.syredex.android.taxes.list

import kotlinx.coroutines.flow.FlowCollector
import ru.syredex.android.common.entities.TaxUnited

class UnitListCollector(
    private val presenter: TaxesListPresenter,
) : FlowCollector<List<TaxUnited>> {

    override suspend fun emit(value: List<TaxUnited>) {
        collectUnits(value)
    }

    private suspend fun collectUnits(units: List<TaxUnited>) {
        presenter.applyUnits(units)
    }
}
