package taxdocuments

import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

/** The documents the user's taxes are found by. */
interface GetTaxDocumentsUseCase {

    suspend fun execute(): TaxDocuments

    data class TaxDocuments(
        val passports: List<Passport>,
        val snils: List<Snils>,
        val inns: List<Inn>,
    )
}
