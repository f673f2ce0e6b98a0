package managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.syredex.android.common.entities.ContextOffer

/**
 * The context offers that the lists show beside the user's debts, the latest list each time it
 * changes. The server serves none, so the list stays empty.
 */
class OffersManager {

    private val offers = MutableStateFlow<List<ContextOffer>>(emptyList())

    fun contextOffersFlow(): Flow<List<ContextOffer>> = offers
}
