package settings.notification

import api.ApiService
import result.ApiResult

/** The contacts that the user's notifications go to, read and changed on the server; a failed request throws its error. */
class NotificationContactsRepository(private val api: ApiService) {

    suspend fun getEmail(): String? = api.getEmail().valueOrThrow().email

    /** Saves the e-mail and gives it back as the server keeps it. */
    suspend fun changeEmail(email: String): String = api.changeEmail(email.trim()).valueOrThrow().email ?: email.trim()

    suspend fun getPhone(): String? = api.getUser().valueOrThrow().msisdn

    /** Saves the phone number, sent as its digits, and gives back those digits. */
    suspend fun changePhone(phone: String): String {
        val msisdn = phone.filter { it.isDigit() }
        api.changePhone(msisdn).valueOrThrow()
        return msisdn
    }

    private fun <T> ApiResult<Exception, T>.valueOrThrow(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Failure -> throw error
    }
}
