package ru.syredex.android.profile.inn

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.entities.Inn

/** The INNs of the user's profile on the server; a failed request throws its error. */
class ProfileInnRepository(private val api: ApiService) {

    /** Every INN of the user's profiles. */
    suspend fun getInns(): List<Inn> =
        api.getProfileList().valueOrThrow().profiles.flatMap { api.getProfileDocs(it.id).valueOrThrow().inns }

    /** Changes an INN's number and owner's name; a blank patronymic is left out. */
    suspend fun change(id: Long, input: ProfileInnPresenter.Input): Inn {
        val fields = mapOf("inn" to input.number, "name" to input.name, "surname" to input.surname, "patronymic" to input.patronymic)
            .filterValues { it.isNotBlank() }
        return api.changeInn(id, fields).valueOrThrow().inn
    }

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
