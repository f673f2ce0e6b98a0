/*
 * Mirrors feature manager results onto the presenter's loading flag as each result is emitted.
 */
package ru.syredex.android.taxes.list

import features.FeatureManager
import kotlinx.coroutines.flow.FlowCollector
import utils.ignoreError

class ResultStateCollector(
    private val presenter: TaxesListPresenter,
) : FlowCollector<FeatureManager.Result> {

    override suspend fun emit(value: FeatureManager.Result) {
        handleState(value)
    }

    private fun handleState(state: FeatureManager.Result) {
        // Loading turns the flag on, and Error turns it off and passes the error to ignoreError;
        // any other result leaves the flag unchanged.
        when (state) {
            is FeatureManager.Result.Loading -> presenter.setLoading(true)
            is FeatureManager.Result.Error -> {
                presenter.setLoading(false)
                ignoreError(state.error)
            }
            else -> Unit
        }
    }
}
