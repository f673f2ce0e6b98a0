package documents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.syredex.android.common.entities.TaxDocument

/**
 * The tax document whose page the user sees now (null before any page is shown): each change
 * comes as a new value.
 */
class GetVisibleTaxDocumentUseCase {

    private val visible = MutableStateFlow<TaxDocument?>(null)

    fun execute(): Flow<TaxDocument?> = visible

}
