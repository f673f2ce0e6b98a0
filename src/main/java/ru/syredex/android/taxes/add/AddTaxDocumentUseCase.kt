package ru.syredex.android.taxes.add

import api.ApiService
import documents.SubscribeToDocumentsUseCase
import result.ApiResult

/**
 * Adds a tax document (an INN, a SNILS, a passport) to the user's profile, where the taxes on it are found
 * from then on. Each call answers the number as the server stored it, or throws the server's error; an
 * added one has [documents] read the user's documents again.
 */
class AddTaxDocumentUseCase(private val api: ApiService, private val documents: SubscribeToDocumentsUseCase? = null) {

    /** The passport's holder and number, as the form holds them. */
    data class Passport(
        val surname: String,
        val name: String,
        val patronymic: String,
        val birthDate: String,
        val number: String,
    )

    suspend fun addInn(number: String): String {
        api.addInn(profileId(), mapOf("inn" to number)).valueOrThrow()
        return added(number)
    }

    suspend fun addSnils(number: String): String {
        val digits = number.filter(Char::isDigit)
        api.addSnils(profileId(), mapOf("snils" to digits)).valueOrThrow()
        return added(digits)
    }

    suspend fun addPassport(passport: Passport): String {
        val number = passport.number.filter(Char::isDigit)
        val params = mapOf(
            "passport" to number,
            "surname" to passport.surname,
            "name" to passport.name,
            "patronymic" to passport.patronymic,
            "birthDate" to passport.birthDate,
        )
        api.addPassport(profileId(), params).valueOrThrow()
        return added(number)
    }

    private fun added(number: String) = number.also { documents?.refresh() }

    private suspend fun profileId(): Long =
        api.getProfileList().valueOrThrow().profiles.firstOrNull()?.id ?: error("The user has no profile")

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
