package mail

import api.ApiService
import result.ApiResult

/** Saves the e-mail to which the user's payment receipts are sent. */
class SaveEmailUseCase(private val api: ApiService) {

    suspend fun execute(email: String): ApiResult<Exception, Unit> =
        when (val result = api.changeEmail(email)) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
}
