/*
 * Loads the profile list, then fetches each profile's documents in turn, and merges the passports,
 * SNILS and INNs of all profiles into one result, in profile order.
 */
package taxdocuments

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import result.orThrow

/** The user's tax documents, as the profile's documents hold them; a passport's first four digits are its series. */
class ProfileTaxDocumentsUseCase(private val api: ApiService) : GetTaxDocumentsUseCase {

    override suspend fun execute(): GetTaxDocumentsUseCase.TaxDocuments {
        val documents = api.getProfileList().orThrow().profiles.map { api.getProfileDocs(it.id).orThrow() }
        return GetTaxDocumentsUseCase.TaxDocuments(
            passports = documents.flatMap { it.passports }.map {
                // Non-digits are dropped first. "4509 123456" gives the digits "4509123456", the
                // series "4509" and the number "123456".
                val digits = it.number.filter(Char::isDigit)
                Passport(it.id, digits.take(4), digits.drop(4))
            },
            snils = documents.flatMap { it.snils }.map { Snils(it.id, it.number) },
            inns = documents.flatMap { it.inns },
        )
    }
}
