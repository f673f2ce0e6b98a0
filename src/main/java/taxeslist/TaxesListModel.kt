package taxeslist

import api.ApiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import result.ApiResult
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import result.orThrow
import ru.syredex.android.main.ShortcutsUpdater
import taxutils.isDebt

/**
 * The taxes list's data: the taxes and single tax accounts that the server finds on the user's
 * documents, those of one document where a list shows one. A failed request throws its error.
 */
class TaxesListModel(private val api: ApiService, private val shortcuts: ShortcutsUpdater? = null) {

    private val loaded = MutableSharedFlow<Unit>(replay = 1)

    /** A value each time a list's taxes were loaded (the last one is kept for those who ask later). */
    val loads: SharedFlow<Unit> = loaded

    /**
     * The taxes found by [document], or by every document where it is null or the all-documents page;
     * the launcher's shortcuts hear how many of all the user's taxes are unpaid.
     */
    suspend fun getTaxes(document: TaxDocument?): List<Tax> =
        api.getTaxesList(ALL).orThrow().taxes.also { taxes -> shortcuts?.setTaxesCount(taxes.count { it.isDebt() }) }
            .filter { document == null || document.covers(it) }

    /** The single tax accounts of [document]'s INN, or of every INN. */
    suspend fun getUnitedTaxes(document: TaxDocument?): List<TaxUnited> =
        api.getUnitedTaxesInfo().orThrow().items.filter { document == null || document.covers(it.tax) }
            .also { loaded.tryEmit(Unit) }

    private companion object {
        const val ALL = "all"
    }
}
