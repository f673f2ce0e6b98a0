package managers

import api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.ApiResult
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.utils.Screen
import taxeslist.TaxesListModel

/**
 * The context offers that the server sets for [screen] (the taxes list), asked for again each time
 * the list's taxes were loaded: the list shows them only where nothing is owed. None where they
 * can't be loaded.
 */
class OffersManager(
    private val api: ApiService,
    private val taxesListModel: TaxesListModel,
    private val screen: Screen,
) {

    fun contextOffersFlow(): Flow<List<ContextOffer>> = taxesListModel.loads.map {
        (api.getContextOffers(screen.value) as? ApiResult.Success)?.data?.offers.orEmpty()
    }
}
