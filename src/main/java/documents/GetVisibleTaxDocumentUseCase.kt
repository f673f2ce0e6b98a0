package documents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.syredex.android.common.entities.TaxDocument

/**
 * The tax document whose page the user sees now (null before any page is shown): each change
 * comes as a new value. The taxes tab's pager sets it as its page changes.
 */
class GetVisibleTaxDocumentUseCase {

    private val visible = MutableStateFlow<TaxDocument?>(null)

    fun execute(): Flow<TaxDocument?> = visible

    fun setVisible(document: TaxDocument) {
        visible.value = document
    }
}
