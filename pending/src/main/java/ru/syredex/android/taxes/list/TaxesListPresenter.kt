package ru.syredex.android.taxes.list

import config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxUnited

class TaxesListPresenter {
    class TaxesListBuilder {

        internal class TaxUnitedNumberComparator : Comparator<TaxUnited> {
            override fun compare(a: TaxUnited, b: TaxUnited): Int {
                // compareValues puts a null number before any non-null one.
                return compareValues(a.tax.number, b.tax.number)
            }
        }

        internal class DescendingIntComparator : Comparator<Int> {
            override fun compare(a: Int, b: Int): Int {
                // Arguments are swapped so larger values sort first: 3, 1, 2 becomes 3, 2, 1.
                return b.compareTo(a)
            }
        }
    }

    internal class DefaultGroupName(private val config: RemoteConfig) : () -> String? {

        override fun invoke(): String? {
            // Null when the key is absent; any other stored value is turned into its string form.
            return config.settings[RemoteConfig.Key.TAXES_DEFAULT_GROUP_NAME.value]?.toString()
        }
    }

    internal inner class LoadTaxesLambda(private val searchQuery: String) : suspend (CoroutineScope) -> Any? {

        override suspend fun invoke(scope: CoroutineScope): Any? {
            return runSearch(searchQuery)
        }
    }

    internal inner class RefreshTaxesLambda(private val builder: TaxesListBuilder) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val groupingYear = getGroupingYear(taxesYear)
            val taxUnitedList = loadTaxes(groupingYear)
            val rowsAfterPaidPartiallySection = builder.buildGroup(Group.PaidPartiallyGroup)
            val rows = builder.buildTaxesList(taxUnitedList)
            // Gets the tax list only when no plain rows were built; otherwise it gets null.
            val taxesList = builder.buildGroupItems(taxUnitedList.takeIf { rows.isEmpty() })
            // The not-paid group gets the taxes only when there are neither plain rows nor custom
            // groups; an empty result becomes an empty list.
            val row1FromSections = builder.buildGroup(Group.NotPaidGroup, taxUnitedList.takeIf { rows.isEmpty() && builder.customGroups.isEmpty() }).takeIf(List<*>::isNotEmpty)
                ?: emptyList<TaxItem.Group>()
            val paymentItems = builder.buildGroup(Group.InProgressGroup)
            val row2FromSections = builder.buildGroup(Group.PaidGroup)
            // Every non-empty section gets its header rows in front and banners behind
            val filteredRows = mutableListOf<TaxItem>()
            filteredRows.addAll(builder.bannersTop)
            filteredRows.addAll(rows)
            // Banners are loaded only for a non-empty section, so empty sections add nothing and
            // trigger no load.
            filteredRows.addAll(if (rows.isEmpty()) emptyList() else loadBanners())
            val groupItems = taxesList.flatten()
            filteredRows.addAll(if (groupItems.isEmpty()) emptyList() else builder.bannersBottom + groupItems + loadPromoBanners(detailed = true))
            filteredRows.addAll(if (rowsAfterPaidPartiallySection.isEmpty()) emptyList() else builder.paidPartiallyHeader + rowsAfterPaidPartiallySection + loadBanners())
            filteredRows.addAll(if (row1FromSections.isEmpty()) emptyList() else builder.bannersBottom + row1FromSections + loadPromoBanners(detailed = true))
            filteredRows.addAll(if (paymentItems.isEmpty()) emptyList() else builder.inProgressHeader + paymentItems + loadBanners())
            filteredRows.addAll(if (row2FromSections.isEmpty()) emptyList() else builder.paidHeader + row2FromSections + loadBanners())

            showTaxItems(filteredRows)
            updateSummary(taxesSummary)
        }
    }

    internal class TaxSortComparator : Comparator<Tax> {
        override fun compare(a: Tax, b: Tax): Int {
            return compareValues(a.sortOrder, b.sortOrder)
        }
    }
}
