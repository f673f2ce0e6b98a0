/*
 * Fetches two tax lists from the interactor, either for the bound document or in their united
 * form, and stores them in the presenter. It then titles and sorts the second list, derives a
 * filtered list without those ids, and rebuilds the list on the IO context before updating view
 * state. The presenter's properties are both input and output here: each setter must run before a
 * later step reads that property, so the order of steps matters.
 */
package ru.syredex.android.taxes.list

import kotlinx.coroutines.withContext
import ru.syredex.android.taxes.list.TaxesListPresenter.TaxSortComparator
import ru.syredex.android.taxes.list.TaxesListPresenter.TaxesListBuilder.TaxUnitedNumberComparator

internal class LoadTaxesCoroutine(
    private val presenter: TaxesListPresenter,
    private val refresh: Boolean,
) {

    suspend fun load() {
        // A document without a number is treated as if none were bound
        val doc = presenter.taxDocument?.takeIf { it.number.isNotBlank() }
        val taxesFlowPair = if (doc != null) {
            presenter.taxesInteractor.fetchPaid(doc) to presenter.taxesInteractor.fetchUnpaid(doc)
        } else {
            presenter.taxesInteractor.fetchPaidUnited() to presenter.taxesInteractor.fetchUnpaidUnited()
        }

        val (taxesFlow, taxesUnitedFlow) = taxesFlowPair

        presenter.setTaxes(taxesFlow)

        // Titles come from the allTaxes entry with the same id, so this must follow setTaxes;
        // apply mutates the fetched objects, and an id with no match gets a null title.
        val unitedTaxes = taxesUnitedFlow
            .sortedWith(TaxUnitedNumberComparator())
            .map { taxUnited ->
                taxUnited.apply {
                    title = presenter.allTaxes.find { it.id == taxUnited.id }?.title
                }
            }

        presenter.setUnitedTaxes(unitedTaxes)

        // Ids shown as united entries are removed from the sorted plain list; for example,
        // allTaxes ids 1, 2 and 3 with united id 2 leave 1 and 3.
        val menuEntries = presenter.unitedTaxes.map { it.id }.toSet()

        val taxes = presenter.allTaxes
            .sortedWith(TaxSortComparator())
            .filter { it.id !in menuEntries }

        presenter.setFilteredTaxes(taxes)

        val builder = TaxesListPresenter.TaxesListBuilder(
            presenter = presenter,
            taxesUnited = presenter.unitedTaxes,
            showOverdueFlag = presenter.showOverdueFlag,
            bannerTitle = presenter.bannerTitle,
            bannerSubtitle = presenter.bannerSubtitle,
            promoBanners = presenter.promoBanners,
            customGroups = presenter.customGroups,
        )

        // Only the rebuild runs on the presenter's IO context; the steps after it resume on the
        // caller's context.
        withContext(presenter.getIoContext()) {
            presenter.refreshTaxes(presenter, builder)
        }

        presenter.setEmpty(presenter.filteredTaxes.isEmpty())

        // A non-blank query reapplies the search filter; otherwise appearance and units are
        // reloaded from the whole filtered list.
        if (presenter.searchQuery.isNotBlank()) {
            presenter.filterTaxes(presenter.searchQuery)
        } else {
            presenter.loadAppearance()
            presenter.updateUnits(presenter.filteredTaxes)
        }

        if (refresh) {
            presenter.notifyRefreshed()
        }

        // Progress is hidden and the UI is updated after every load, whether or not it was a
        // refresh.
        presenter.hideProgress()
        presenter.updateUi()
    }
}
